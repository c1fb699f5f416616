/*
 * Declares the method that Hilt installs on the activity component to inject the season-help
 * activity.
 */
package app.dialog.finish;

import com.daldevio.adappterap.presentation.dialog.SeasonHelpActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SeasonHelpActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface SeasonHelpEntryPoint {
  /**
   * Fills the injected members of the given activity.
   */
  void inject(SeasonHelpActivity activity);
}
