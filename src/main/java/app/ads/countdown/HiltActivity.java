/*
 * Base activity that lazily builds one Hilt ActivityComponentManager per instance and injects
 * itself when a context first becomes available. The constructor registers a context listener
 * whose first callback fetches the generated component and passes this activity to
 * CustomAdActivityInjector. componentManager() and the default ViewModel factory use the same
 * manager, so all Hilt lookups from this activity share one component.
 */
package app.ads.countdown;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import app.network.retry.MainActivity;

import com.daldevio.adappterap.presentation.advertisement.custom.CustomAdActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltActivity extends MainActivity implements GeneratedComponentManagerHolder {

    /**
     * Volatile so the unsynchronized null check in getActivityComponentManager sees a fully built
     * manager that another thread published.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object lock = new Object();
    public boolean injected = false;

    public HiltActivity() {
        // Registering here, before onCreate runs, puts the listener in place before the activity
        // announces that its context is available.
        registerInjectionListener();
    }

    public final Object generatedComponent() {
        return getActivityComponentManager().generatedComponent();
    }

    public final ActivityComponentManager getActivityComponentManager() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the platform factory so Hilt-supplied view models come from the activity
        // component, while other view models fall back to the default factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public GeneratedComponentManager componentManager() {
        return getActivityComponentManager();
    }

    // Injects the activity once, as soon as a context is available.
    public final void registerInjectionListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                if (!injected) {
                    injected = true;
                    CustomAdActivityInjector injector = (CustomAdActivityInjector) generatedComponent();
                    CustomAdActivity thisActivity = UnsafeCasts.unsafeCast(HiltActivity.this);
                    injector.injectCustomAdActivity(thisActivity);
                }
            }
        });
    }
}
