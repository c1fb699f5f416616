/*
 * Exposes its RemoteDataSource as the public repository property, the only one of its three inputs
 * that callers can reach.
 */
package app.domain.usecase

import app.data.egg.EggDataSource
import app.data.repository.RemoteDataSource
import app.domain.repository.EggRepository

class RemoteEggUseCase(
    val repository: RemoteDataSource,
    eggDataSource: EggDataSource,
    eggRepository: EggRepository
)
