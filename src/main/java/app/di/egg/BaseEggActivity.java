/*
 * Sets up Hilt injection for the egg bag activity. The constructor registers a context listener
 * that, on first context availability, takes the component from a lazily created
 * ActivityComponentManager, casts it to EggBagInjector and injects this instance. The same manager
 * also serves componentManager() and generatedComponent().
 */
package app.di.egg;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import app.network.retry.MainActivity;

import com.daldevio.adappterap.presentation.egg.EggBagActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base class for {@link EggBagActivity}: holds the activity component manager
 * and injects the activity once a context is available.
 */
public abstract class BaseEggActivity extends MainActivity implements GeneratedComponentManagerHolder {
  /**
   * Monitor for the first creation of the component manager.
   */
  public final Object lock = new Object();

  /**
   * Volatile so the double-checked lock below hands other threads a fully built manager.
   */
  public volatile ActivityComponentManager activityComponentManager;

  /**
   * Makes injection run at most once, even if the context listener fires again.
   */
  public boolean injected = false;

  public BaseEggActivity() {
    // Registering here places the listener before the activity's context becomes available during
    // creation.
    this.registerContextListener();
  }

  public final Object generatedComponent() {
    return this.getActivityComponentManager().generatedComponent();
  }

  public final ActivityComponentManager getActivityComponentManager() {
    if (activityComponentManager == null) {
      synchronized (lock) {
        // Second check inside the lock stops two threads that both passed the first check from
        // building two managers.
        if (activityComponentManager == null) {
          activityComponentManager = new ActivityComponentManager(this);
        }
      }
    }
    return activityComponentManager;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the parent factory so Hilt view models can be created through the default provider.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public GeneratedComponentManager componentManager() {
    return this.getActivityComponentManager();
  }

  public final void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        if (!injected) {
          // Set before the injection call, so a re-entrant callback skips it.
          injected = true;
          ((EggBagInjector) generatedComponent()).injectActivity(UnsafeCasts.<EggBagActivity>unsafeCast(BaseEggActivity.this));
        }
      }
    });
  }
}
