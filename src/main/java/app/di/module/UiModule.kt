/*
 * Empty Hilt module installed in the singleton component, declaring no bindings.
 */
package app.di.module

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@InstallIn(SingletonComponent::class)
@Module
abstract class UiModule
