/*
 * Injects dependencies into the season-ticket activity. A listener registered during construction
 * fires when the context is available and injects the activity once through the component of one
 * lazily built manager.
 */
package app.dialog.finish;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import app.network.retry.MainActivity;

import com.daldevio.adappterap.presentation.dialog.SeasonTicketActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class SeasonTicketBase extends MainActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile, so a thread reading it as non-null also sees the manager completely constructed.
   */
  public volatile ActivityComponentManager activityComponentManager;

  public final Object lock = new Object();

  /**
   * Makes later context-available dispatches skip injection after the first run.
   */
  public boolean injected = false;

  public SeasonTicketBase() {
    // Running in the constructor attaches the listener before the context can first become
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
    // The component supplies the view models it binds, and every other view model comes from the
    // inherited default factory.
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
          // The following cast requires this instance to be a SeasonTicketActivity and the
          // component to implement the entry point, or a ClassCastException is thrown.
          injected = true;
          ((SeasonTicketEntryPoint) generatedComponent()).inject(UnsafeCasts.<SeasonTicketActivity>unsafeCast(SeasonTicketBase.this));
        }
      }
    });
  }
}
