/*
 * Root singleton component for the app. Its modules supply application context, app, UI and
 * network bindings, and they declare the retained and service child components. Through its entry
 * points it injects the application, serves the auth service, and hands out builders for retained
 * and service components.
 */
package app.di.components;

import dagger.Component;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import app.auth.AuthServiceImpl;
import app.core.module.AppModule;
import app.core.module.NetworkModule;
import app.di.module.UiModule;

import javax.inject.Singleton;

/**
 * Bindings scoped as singletons are created once per instance of this component.
 */
@Singleton
@Component(
        modules = {
                ActivityRetainedModule.class,
                ServiceModule.class,
                ApplicationContextModule.class,
                AppModule.class,
                UiModule.class,
                NetworkModule.class,
        }
)
public abstract class ApplicationComponent
        implements AuthServiceImpl.AuthServiceEntryPoint, ApplicationInjector,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        ServiceComponentManager.ServiceComponentBuilderEntryPoint,
        SingletonComponent,
        GeneratedComponent
{
}
