/*
 * Provides an injectable EggRepository with no state; AppComponent keeps one shared instance.
 */
package app.di.components

import app.domain.repository.EggRepository
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class EggRepositoryImpl @Inject constructor() : EggRepository
