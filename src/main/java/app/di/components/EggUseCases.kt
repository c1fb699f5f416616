/*
 * Bundles the remote and local egg use cases for activities and exposes one Rx call that checks
 * eligibility on the IO pool and reports progress and the result through callbacks on the main
 * thread.
 */
package app.di.components

import app.auth.subscribeWithState
import app.domain.usecase.LocalEggUseCase
import app.domain.usecase.RemoteEggUseCase
import app.network.retry.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * ActivityComponentImpl builds a new instance for every injection; the returned Disposable must be
 * disposed by the caller to stop callbacks, for example when the screen closes.
 */
class EggUseCases @Inject constructor(
    private val remoteUseCase: RemoteEggUseCase,
    private val localUseCase: LocalEggUseCase
) : BaseViewModel() {

    /**
     * Asks the server whether the saved user may use the egg service. onLoading(true) comes as the
     * request starts and onLoading(false) as it ends, before onSuccess or onFail, all on the main
     * thread.
     */
    fun loadCommonData(
        onLoading: (Boolean) -> Unit,
        onSuccess: (Boolean) -> Unit,
        onFail: (String, String?, Throwable) -> Unit
    ): Disposable =
        remoteUseCase.repository.isEligible()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithState(
                loading = { onLoading(true) },
                failure = {
                    onLoading(false)
                    onFail(it.javaClass.simpleName, it.message, it)
                },
                success = {
                    onLoading(false)
                    onSuccess(it)
                }
            )
}
