/*
 * Declares the activity-scoped entry point that BaseEggActivity casts its component to when
 * injecting an EggBagActivity.
 */
package app.di.egg;

import com.daldevio.adappterap.presentation.egg.EggBagActivity;

/**
 * Entry point that injects an {@link EggBagActivity}.
 */
@dagger.hilt.codegen.OriginatingElement(
    topLevelClass = EggBagActivity.class
)
@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityComponent.class)

public interface EggBagInjector {

    public void injectActivity(EggBagActivity activity);
}
