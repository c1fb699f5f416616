/*
 * Injects dependencies into the season-help activity. The constructor registers a
 * context-available listener that injects the activity one time, using the component held by one
 * lazily created manager.
 */
package app.dialog.finish;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import app.network.retry.MainActivity;

import com.daldevio.adappterap.presentation.dialog.SeasonHelpActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class SeasonHelpBase extends MainActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile, so a thread seeing a non-null value also sees a fully built manager.
   */
  public volatile ActivityComponentManager activityComponentManager;

  public final Object lock = new Object();

  /**
   * Blocks a second injection if the context-available event is dispatched again.
   */
  public boolean injected = false;

  public SeasonHelpBase() {
    // Registration at construction places the listener before any dispatch of the context.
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
    // Wraps the default factory so the component builds the view models it binds, with others
    // using the inherited factory.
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
          // The next cast requires this object to be a SeasonHelpActivity and the component to
          // implement SeasonHelpEntryPoint, or a ClassCastException follows.
          injected = true;
          ((SeasonHelpEntryPoint) generatedComponent()).inject(UnsafeCasts.<SeasonHelpActivity>unsafeCast(SeasonHelpBase.this));
        }
      }
    });
  }
}
