/*
 * Declares the injection method that Hilt installs on the activity component, which the
 * evolved-egg base class calls.
 */
package app.dialog.finish;

import com.daldevio.adappterap.presentation.dialog.EvolvedEggDialogActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = EvolvedEggDialogActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface EvolvedEggDialogEntryPoint {
  /**
   * Populates the injected members of the given activity.
   */
  void inject(EvolvedEggDialogActivity activity);
}
