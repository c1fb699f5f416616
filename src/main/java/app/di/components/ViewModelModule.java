/*
 * Registers ViewModelSubcomponent as a child of the retained component that installs it.
 */
package app.di.components;

import dagger.Module;
import dagger.hilt.migration.DisableInstallInCheck;

@Module(
        subcomponents = ViewModelSubcomponent.class
)
@DisableInstallInCheck
public interface ViewModelModule {

}
