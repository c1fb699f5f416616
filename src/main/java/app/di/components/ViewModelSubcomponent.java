/*
 * Defines the view-model component, a child of the retained component; its module and entry point
 * let HiltViewModelFactory look up the factories for each view model it creates.
 */
package app.di.components;

import dagger.Subcomponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.internal.GeneratedComponent;

@Subcomponent(modules = HiltWrapper_HiltViewModelFactory_ViewModelModule.class)
@ViewModelScoped
public abstract class ViewModelSubcomponent implements
        ViewModelComponent,
        HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent
{
    /**
     * HiltViewModelFactory uses this builder to create a fresh component for each view model.
     */
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
}
