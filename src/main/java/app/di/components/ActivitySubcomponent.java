/*
 * Defines the activity-level component, whose modules add fragment and view child components plus
 * Hilt's activity bindings and default view-model factory bindings. Because it implements the
 * listed entry points, one instance can inject CustomAdActivity, serve the egg-bag injector and
 * the dialog entry points, and supply builders for fragment and view components. HiltActivity
 * reaches it by casting the object that its component manager returns.
 */
package app.di.components;

import androidx.hilt.lifecycle.ViewModelFactoryModules;

import app.ads.countdown.CustomAdActivityInjector;
import app.di.egg.EggBagInjector;
import app.dialog.finish.EggBagFullDialogEntryPoint;
import app.dialog.finish.EggPointEntryPoint;
import app.dialog.finish.EvolvedEggDialogEntryPoint;
import app.dialog.finish.OpenEggEntryPoint;
import app.dialog.finish.SeasonHelpEntryPoint;
import app.dialog.finish.SeasonTicketEntryPoint;

import dagger.Subcomponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Bindings scoped to the activity in these modules are created once per activity component and
 * shared by every fragment and view component built beneath it.
 */
@Subcomponent(
        modules = {
                FragmentModule.class,
                ViewModule.class,
                HiltWrapper_ActivityModule.class,
                HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
                ViewModelFactoryModules.ActivityModule.class,
        }
)
@ActivityScoped
public abstract class ActivitySubcomponent
        implements
        CustomAdActivityInjector,
        EggBagFullDialogEntryPoint,
        EggPointEntryPoint,
        EvolvedEggDialogEntryPoint,
        OpenEggEntryPoint,
        SeasonHelpEntryPoint,
        SeasonTicketEntryPoint,
        EggBagInjector,
        ActivityComponent,
        DefaultViewModelFactories.ActivityEntryPoint,
        HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        ViewComponentManager.ViewComponentBuilderEntryPoint,

        GeneratedComponent
{
    // ActivityComponentManager gets this builder from the retained component to create this
    // component for a given activity.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
}
