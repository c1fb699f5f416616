/*
 * Hilt singleton that implements AuthService by opening EggBagActivity, storing a token in shared
 * preferences, and turning three remote repository calls into plain callbacks. Each remote Single
 * goes through catchAsResult, so success and error both reach the one subscribe lambda as a
 * Result. fetchAmountInfo hands the caller the Result serialized to JSON. The link and unlink
 * calls log the Result and pass on only whether it is Result.Success. The returned subscriptions
 * are not kept, so callers cannot cancel a request. The nested entry point lets code outside Hilt
 * injection get this same singleton.
 */
package app.auth

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import app.data.local.AppPreferences
import app.domain.usecase.LocalEggUseCase
import app.domain.usecase.RemoteEggUseCase
import com.google.gson.Gson
import com.daldevio.adappterap.api.Result
import com.daldevio.adappterap.domain.entity.responses.ResponseBase
import com.daldevio.adappterap.presentation.egg.EggBagActivity
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class AuthServiceImpl @Inject constructor(
    val sharedPreference: AppPreferences,
    localUseCase: LocalEggUseCase,
    val remoteUseCase: RemoteEggUseCase
) : AuthService {

    override fun openEggBag(activity: Activity) {
        val intent = Intent(activity, EggBagActivity::class.java)
        // If an EggBagActivity is already in the task, it is moved to the front instead of a
        // second instance being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        activity.startActivity(intent)
    }

    override fun saveToken(token: String) {
        val editor = sharedPreference.sharedPref.edit()
        editor.putString("TOKEN", token)
        // commit writes synchronously before returning. Readers must use the same "TOKEN" key to
        // find the value.
        editor.commit()
    }

    override fun prepareActivity(activity: Activity) {
    }

    @SuppressLint("CheckResult")
    override fun fetchAmountInfo(
        type: Int,
        getPath: String,
        amount: String,
        callback: (String) -> Unit
    ) {
        // Errors are converted to Result.Failure upstream, so the callback also gets a JSON string
        // when the request fails.
        remoteUseCase.repository.fetchTokenAmountInfo(type, getPath, amount)
            .catchAsResult<ResponseBase, Result<ResponseBase>>()
            .subscribe {
                deliverJson(callback, it)
            }
    }

    @SuppressLint("CheckResult")
    override fun requestLinkService(
        email: String,
        serviceName: String,
        state: String,
        callback: (Boolean) -> Unit
    ) {
        // Both success and failure arrive here as a Result; they are logged and handed to callback.
        remoteUseCase.repository.requestWhenLinkService(email, serviceName, state)
            .catchAsResult<ResponseBase, Result<ResponseBase>>()
            .subscribe {
                logTokenResult(it)
                // Only Result.Success gives true; any Failure, such as a network error wrapped by
                // catchAsResult, gives false.
                callback.invoke(it is Result.Success)
            }
    }

    @SuppressLint("CheckResult")
    override fun requestUnlinkService(
        email: String,
        serviceName: String,
        state: String,
        callback: (Boolean) -> Unit
    ): Unit {
        remoteUseCase.repository.requestWhenUnlinkService(email, serviceName, state)
            .catchAsResult<ResponseBase, Result<ResponseBase>>()
            .subscribe {
                // This follows the same flow as requestLinkService and differs only in the
                // repository call and the log message.
                logTokenRetryResult(it)
                callback.invoke(it is Result.Success)
            }
    }

    companion object {
        /**
         * Result 를 json 문자열로 바꾸어 callback 에 전달.
         */
        private fun deliverJson(
            callback: (String) -> Unit,
            result: Result<ResponseBase>
        ) {
            // The Result wrapper itself is serialized, so the JSON shape follows Result's fields,
            // not just the ResponseBase body.
            val resultJson = Gson().toJson(result)
            callback.invoke(resultJson)
        }

        private fun logTokenResult(result: Result<ResponseBase>) {
            Timber.tag("acme").d("미연동 토큰 발급 결과 : $result")
        }

        private fun logTokenRetryResult(result: Result<ResponseBase>) {
            Timber.tag("acme").d("미연동 토큰 재발급 결과 : $result")
        }
    }

    /**
     * Hilt 로 프로젝트의 Entry point component 를 지정
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface AuthServiceEntryPoint {
        /**
         * This returns the concrete class, so callers that go through the entry point get the
         * injected singleton with its dependencies.
         */
        fun authService(): AuthServiceImpl
    }
}
