/*
 * Registers ViewWithFragmentSubcomponent as a child of the fragment component that installs it.
 */
package app.di.components;

import dagger.Module;
import dagger.hilt.migration.DisableInstallInCheck;

@Module(
        subcomponents = ViewWithFragmentSubcomponent.class
)
@DisableInstallInCheck
public interface ViewWithFragmentModule {

}
