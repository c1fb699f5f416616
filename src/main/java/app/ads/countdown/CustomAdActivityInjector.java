/*
 * Hilt entry point that lets the activity-level component inject a CustomAdActivity; HiltActivity
 * casts its generated component to this type and calls it once.
 */
package app.ads.countdown;

import com.daldevio.adappterap.presentation.advertisement.custom.CustomAdActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = CustomAdActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface CustomAdActivityInjector {
  void injectCustomAdActivity(CustomAdActivity customAdActivity);
}
