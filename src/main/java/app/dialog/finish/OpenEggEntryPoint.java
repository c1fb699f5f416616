/*
 * Declares the method that Hilt installs on the activity component to inject the open-egg
 * activity.
 */
package app.dialog.finish;

import com.daldevio.adappterap.presentation.dialog.OpenEggActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = OpenEggActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface OpenEggEntryPoint {
  /**
   * Sets the injected members of the given activity.
   */
  void inject(OpenEggActivity activity);
}
