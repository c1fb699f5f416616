/*
 * Defines the activity-retained component, a child of the application component, whose modules
 * declare the activity and view-model child components. It exposes the builder entry point that
 * ActivityComponentManager uses to create activity components, plus Hilt's retained-lifecycle
 * entry point.
 */
package app.di.components;

import dagger.Subcomponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.internal.GeneratedComponent;

@Subcomponent(
        modules = {
                ActivitySubcomponentModule.class,
                ViewModelModule.class,
                HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class
        }
)
@ActivityRetainedScoped
public abstract class ActivityRetainedSubcomponent
        implements
            ActivityRetainedComponent,
            ActivityComponentManager.ActivityComponentBuilderEntryPoint,
            HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
            GeneratedComponent
    {
        // Dagger generates this builder, and Hilt obtains it through the application component's
        // builder entry point to create retained component instances.
        @Subcomponent.Builder
        interface Builder extends ActivityRetainedComponentBuilder {
        }
    }
