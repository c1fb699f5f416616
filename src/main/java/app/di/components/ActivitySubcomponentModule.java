/*
 * Registers ActivitySubcomponent as a child of the retained component that installs this module.
 */
package app.di.components;

import dagger.Module;
import dagger.hilt.migration.DisableInstallInCheck;

@Module(
        subcomponents = ActivitySubcomponent.class
)
@DisableInstallInCheck
public interface ActivitySubcomponentModule {

}
