/*
 * Declares the injection method that Hilt installs on the activity component, which the
 * egg-bag-full base class calls.
 */
package app.dialog.finish;

import com.daldevio.adappterap.presentation.dialog.EggBagFullDialogActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = EggBagFullDialogActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface EggBagFullDialogEntryPoint {
  /**
   * Fills the injected members of the given activity.
   */
  void inject(EggBagFullDialogActivity activity);
}
