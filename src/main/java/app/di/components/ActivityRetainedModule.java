/*
 * Module that makes ActivityRetainedSubcomponent a child of the component that installs it.
 */
package app.di.components;

import dagger.Module;
import dagger.hilt.migration.DisableInstallInCheck;

@Module(
        subcomponents = ActivityRetainedSubcomponent.class
)
@DisableInstallInCheck
public interface ActivityRetainedModule {

}
