/*
 * A use case built from a LocalDataSource, an EggDataSource and an EggRepository; it declares no
 * members.
 */
package app.domain.usecase

import app.data.egg.EggDataSource
import app.data.repository.LocalDataSource
import app.domain.repository.EggRepository

class LocalEggUseCase(
    repository: LocalDataSource,
    eggDataSource: EggDataSource,
    eggRepository: EggRepository
)
