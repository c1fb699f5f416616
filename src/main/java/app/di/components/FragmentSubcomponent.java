/*
 * Defines the fragment-level component, a child of the activity component. It supplies Hilt's
 * default fragment view-model factory and builders for view components tied to a fragment.
 */
package app.di.components;

import androidx.hilt.lifecycle.ViewModelFactoryModules;

import dagger.Subcomponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.internal.GeneratedComponent;

@Subcomponent(
        modules = {
                ViewWithFragmentModule.class,
                ViewModelFactoryModules.FragmentModule.class
        }
)
@FragmentScoped
public abstract class FragmentSubcomponent implements
        FragmentComponent,
        DefaultViewModelFactories.FragmentEntryPoint,
        ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
        GeneratedComponent {
    // Hilt's FragmentComponentManager obtains this builder from the activity component to create
    // this component for a fragment.
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
}
