/*
 * Declares the method that Hilt installs on the activity component to inject the egg-point
 * activity.
 */
package app.dialog.finish;

import com.daldevio.adappterap.presentation.dialog.EggPointActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = EggPointActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface EggPointEntryPoint {
  /**
   * Sets the injected members of the given activity.
   */
  void inject(EggPointActivity activity);
}
