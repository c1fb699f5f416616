/*
 * Hilt entry point on the singleton component that injects an ApApplication;
 * BaseApplication.onCreate calls it before the platform's own onCreate runs.
 */
package app.di.components;

import com.daldevio.adappterap.presentation.application.ApApplication;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = ApApplication.class)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface ApplicationInjector {
  void injectApplication(ApApplication apApplication);
}
