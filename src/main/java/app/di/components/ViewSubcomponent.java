/*
 * Defines the view-level component for views not tied to a fragment, created through the builder
 * that the activity component exposes.
 */
package app.di.components;

import dagger.Subcomponent;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.internal.GeneratedComponent;

@Subcomponent
@ViewScoped
public abstract class ViewSubcomponent implements
        ViewComponent,
        GeneratedComponent
{
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
}
