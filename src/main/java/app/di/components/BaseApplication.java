/*
 * Base application that owns a Hilt ApplicationComponentManager and injects itself at startup. The
 * manager calls the supplier to build the component from an application-context module and a
 * network module. generatedComponent() returns that component, and onCreate casts it to
 * ApplicationInjector.
 */
package app.di.components;

import android.app.Application;

import androidx.annotation.CallSuper;

import app.core.module.NetworkModule;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import dagger.internal.Preconditions;

public abstract class BaseApplication extends Application implements
        GeneratedComponentManagerHolder {

    /**
     * This is a field initializer, so the manager and its supplier already exist before onCreate
     * asks for the component.
     */
    private final ApplicationComponentManager componentManager =
            new ApplicationComponentManager(
                    new ComponentSupplier() {
                        @Override
                        public Object get() {
                            // The module carries this application as the context binding for the
                            // component.
                            ApplicationContextModule module =
                                    Preconditions.checkNotNull(new ApplicationContextModule(BaseApplication.this));
                            Preconditions.checkBuilderRequirement(module, ApplicationContextModule.class);
                            NetworkModule networkModule = new NetworkModule();
                            return new AppComponent(module, networkModule);
                        }
                    }
            );

    @Override
    public final ApplicationComponentManager componentManager() {
        return componentManager;
    }

    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    @CallSuper
    public void onCreate() {
        ((ApplicationInjector) generatedComponent()).injectApplication(UnsafeCasts.unsafeCast(this));
        // Injection runs before super.onCreate, so subclasses that call this method first find
        // their fields already set.
        super.onCreate();
    }
}
