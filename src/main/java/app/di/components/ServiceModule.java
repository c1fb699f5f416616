/*
 * Registers ServiceSubcomponent as a child of the application component that installs it.
 */
package app.di.components;

import dagger.Module;
import dagger.hilt.migration.DisableInstallInCheck;

@Module(
        subcomponents = ServiceSubcomponent.class
)
@DisableInstallInCheck
public interface ServiceModule {

}
