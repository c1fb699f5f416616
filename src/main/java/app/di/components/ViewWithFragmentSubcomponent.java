/*
 * Defines the view-level component for views attached to a fragment; the fragment component
 * exposes its builder, so such views can use fragment bindings.
 */
package app.di.components;

import dagger.Subcomponent;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.internal.GeneratedComponent;

@Subcomponent
@ViewScoped
public abstract class ViewWithFragmentSubcomponent implements
        ViewWithFragmentComponent,
        GeneratedComponent
{
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
}
