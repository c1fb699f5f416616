/*
 * Injects dependencies into the egg-point activity. A listener registered in the constructor fires
 * when the context becomes available and injects the activity once, using a component from one
 * lazily built manager.
 */
package app.dialog.finish;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import app.network.retry.MainActivity;

import com.daldevio.adappterap.presentation.dialog.EggPointActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class EggPointBase extends MainActivity implements GeneratedComponentManagerHolder {
  /**
   * Declared volatile, so a non-null read also exposes the manager's finished construction.
   */
  public volatile ActivityComponentManager activityComponentManager;

  public final Object lock = new Object();

  /**
   * Stays true after the first injection, so later context-available dispatches skip it.
   */
  public boolean injected = false;

  public EggPointBase() {
    // Runs in the constructor, so the listener exists before the context is first dispatched.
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
    // Lets the component supply view models it binds, and otherwise delegates to the inherited
    // default factory.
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
          // The cast below needs this instance to be an EggPointActivity and the component to
          // implement EggPointEntryPoint, otherwise a ClassCastException is thrown.
          injected = true;
          ((EggPointEntryPoint) generatedComponent()).inject(UnsafeCasts.<EggPointActivity>unsafeCast(EggPointBase.this));
        }
      }
    });
  }
}
