/*
 * An empty Hilt module in the singleton component that declares no bindings.
 */
package app.core.module

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@InstallIn(SingletonComponent::class)
@Module
abstract class AppModule
