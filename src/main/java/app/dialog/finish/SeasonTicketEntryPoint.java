/*
 * Declares the injection method that Hilt installs on the activity component, which the
 * season-ticket base class calls.
 */
package app.dialog.finish;

import com.daldevio.adappterap.presentation.dialog.SeasonTicketActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SeasonTicketActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface SeasonTicketEntryPoint {
  /**
   * Populates the injected members of the given activity.
   */
  void inject(SeasonTicketActivity activity);
}
