/*
 * Registers ViewSubcomponent as a child of the activity component that installs it.
 */
package app.di.components;

import dagger.Module;
import dagger.hilt.migration.DisableInstallInCheck;

@Module(
        subcomponents = ViewSubcomponent.class
)
@DisableInstallInCheck
public interface ViewModule {

}
