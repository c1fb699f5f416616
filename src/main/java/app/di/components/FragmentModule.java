/*
 * Registers FragmentSubcomponent as a child of the component that installs this module.
 */
package app.di.components;

import dagger.Module;
import dagger.hilt.migration.DisableInstallInCheck;

@Module(
        subcomponents = FragmentSubcomponent.class
)
@DisableInstallInCheck
public interface FragmentModule {

}
