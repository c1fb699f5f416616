/*
 * Defines the service-level component with no modules of its own; ServiceComponentManager builds
 * it through the builder that the application component exposes.
 */
package app.di.components;

import dagger.Subcomponent;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.internal.GeneratedComponent;

@Subcomponent(

)
@ServiceScoped
public abstract class ServiceSubcomponent implements
        ServiceComponent,
        GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
}
