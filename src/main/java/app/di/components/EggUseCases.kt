package app.di.components

import app.domain.usecase.LocalEggUseCase
import app.domain.usecase.RemoteEggUseCase
import app.network.retry.BaseViewModel
import javax.inject.Inject

class EggUseCases @Inject constructor(
    remoteUseCase: RemoteEggUseCase,
    private val localUseCase: LocalEggUseCase
) : BaseViewModel()
