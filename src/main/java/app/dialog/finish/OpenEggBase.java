/*
 * Injects dependencies into the open-egg activity. A listener added in the constructor runs when
 * the context is available and injects the activity once through the component of a single lazily
 * built manager.
 */
package app.dialog.finish;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import app.network.retry.MainActivity;

import com.daldevio.adappterap.presentation.dialog.OpenEggActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class OpenEggBase extends MainActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile, so a non-null read also shows a completely constructed manager.
   */
  public volatile ActivityComponentManager activityComponentManager;

  public final Object lock = new Object();

  /**
   * Ensures repeated context-available dispatches do not inject a second time.
   */
  public boolean injected = false;

  public OpenEggBase() {
    // Called from the constructor, so the listener is attached before the context first becomes
    // available.
    addInjectionListener();
  }

  @Override
  public final Object generatedComponent() {
    return getActivityComponentManager().generatedComponent();
  }

  // Lazily creates the component manager with double-checked locking.
  public final ActivityComponentManager getActivityComponentManager() {
    if (activityComponentManager == null) {
      synchronized (lock) {
        if (activityComponentManager == null) {
          activityComponentManager = new ActivityComponentManager(this);
        }
      }
    }
    return activityComponentManager;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory(
      ) {
    // Component-bound view models are created through the component, and the rest fall back to the
    // inherited factory.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public GeneratedComponentManager componentManager() {
    return getActivityComponentManager();
  }

  // Injects the activity once, as soon as its context becomes available.
  public final void addInjectionListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        if (!injected) {
          // The cast below needs this instance to be an OpenEggActivity and the component to
          // implement OpenEggEntryPoint, else a ClassCastException is thrown.
          injected = true;
          ((OpenEggEntryPoint) generatedComponent()).inject(UnsafeCasts.<OpenEggActivity>unsafeCast(OpenEggBase.this));
        }
      }
    });
  }
}
