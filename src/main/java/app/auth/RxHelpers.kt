/*
 * Rx extensions and small UI helpers. catchAsResult folds a Single's value or error into a Result.
 * mapResponse retries on UnknownHostException, up to 10 times 2 seconds apart, and then accepts a
 * ResponseBase only when its result code is 0. toLoadingState turns a Single into an ApiResult
 * stream: Empty first, then one Success or Failure. subscribeWithState routes those three states
 * to three callbacks. The rest covers language choice, number formatting, font loading by API
 * level, and dp-to-pixel conversion.
 */
package app.auth

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.os.Build
import android.util.TypedValue
import app.ui.widget.ApiResult
import app.ui.widget.FontWeight
import com.daldevio.adappterap.R
import com.daldevio.adappterap.api.Result
import com.daldevio.adappterap.domain.entity.responses.ResponseBase
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import java.net.UnknownHostException
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import org.reactivestreams.Publisher

/**
 * map runs only on a value. onErrorReturn replaces an upstream error with Failure, so subscribers
 * see no onError from upstream. The result type R is set by a cast, and the caller chooses it
 * through the type arguments.
 */
@SuppressLint("CheckResult")
fun <T, R : Result<T>> Single<T>.catchAsResult(): Single<R> =
    // 성공 값과 에러를 모두 Result 로 감쌈.
    this.map(::toSuccess)
        .onErrorReturn(::toFailure) as Single<R>

@Suppress("IMPLICIT_CAST_TO_ANY")
private fun toSuccess(raw: Any?): Result<Any?> = Result.Success(raw)

private fun toFailure(error: Throwable): Result<Any?> = Result.Failure(error)

/**
 * 네트워크 에러 시 retry 하고, [ResponseBase] 를 unwrapping.
 */
fun <T, R : ResponseBase> Single<R>.mapResponse(func: (R) -> T): Single<T> =
    this.retryOnNetworkError()
        .unwrapResponse(func)

/**
 * [ResponseBase] 의 result 가 0 이면 func 적용, 아니면 exception 발생.
 */
private fun <T, R: ResponseBase> Single<R>.unwrapResponse(func: (R) -> T) =
    this.map {
        // Retrying is applied before this map, so an IllegalStateException thrown for a nonzero
        // code such as 3 is never retried. It reaches the subscriber as onError.
        when (it.result) {
            0 -> func(it)
            else -> throw IllegalStateException(it.errorMessage ?: "unknown server error")
        }
    }

/**
 * UnknownHostException 이면 2초 뒤 retry (최대 10번).
 */
fun <T> Single<T>.retryOnNetworkError(): Single<T> = retryWhen { it.retryWithCounter() }

/**
 * Because the counter is created inside the retryWhen handler, each subscription starts counting
 * from zero.
 */
private fun Flowable<Throwable>.retryWithCounter(): Publisher<*> {
    val counter = AtomicInteger()
    // One counter per subscription, shared by all retries. Any non-UnknownHostException error, or
    // an eleventh one, stops retrying and reaches the subscriber as it is.
    return flatMap { if (it.shouldRetry(counter)) it.retryDelay() else Flowable.error(it) }
}

private fun Throwable.shouldRetry(counter: AtomicInteger): Boolean {
    // getAndIncrement returns the old value. The first through tenth UnknownHostExceptions see 0
    // to 9 and retry; the eleventh sees 10 and is passed on.
    val count = counter.getAndIncrement()
    return this is UnknownHostException && count < 10
}

/**
 * The wait is a fixed 2 seconds for every retry; the timer's single emission is what makes
 * retryWhen resubscribe.
 */
private fun Throwable.retryDelay(): Flowable<Long> = Flowable.timer(2, TimeUnit.SECONDS)

fun currentLanguage(): String = Locale.getDefault()
    .language
    .let {
        // Only Korean ("ko") is kept; any other default language, for example "ja", falls back to
        // "en".
        when(it) {
            Locale.KOREAN.toString() -> it
            else -> Locale.ENGLISH.toString()
        }
    }

/**
 * No Locale is passed, so the grouping separator follows the default locale. For example, 1234567
 * becomes "1,234,567" under Korean or English.
 */
fun formatNumber(number: Int): String = String.format("%,d", number)

fun Resources.loadFont(type: FontWeight): Typeface = when {
    // Resources.getFont needs API 26 (O), so older devices load the same fonts from asset files,
    // which must exist under these names.
    Build.VERSION.SDK_INT < Build.VERSION_CODES.O -> {
        when (type) {
            FontWeight.BOLD -> Typeface.createFromAsset(assets, "notosanscjkkr_bold.otf")
            FontWeight.MEDIUM -> Typeface.createFromAsset(assets, "notosanscjkkr_medium.otf")
            FontWeight.REGULAR -> Typeface.createFromAsset(assets, "notosanscjkkr_regular.otf")
        }
    }
    else -> {
        when (type) {
            FontWeight.BOLD -> getFont(R.font.notosanscjkkr_bold)
            FontWeight.MEDIUM -> getFont(R.font.notosanscjkkr_medium)
            FontWeight.REGULAR -> getFont(R.font.notosanscjkkr_regular)
        }
    }
}

/**
 * startWith puts Empty first. Errors become Failure, so the stream emits two items and completes
 * without onError.
 */
fun <T> Single<T>.toLoadingState(): Observable<ApiResult<T>> =
    this.toObservable()
        .map<ApiResult<T>> { ApiResult.Success<T>(it) }
        .onErrorReturn { ApiResult.Failure<T>(it) }
        .startWith(ApiResult.Empty<T>())

/**
 * loading runs first, then exactly one of success or failure. The value success returns is
 * discarded. Dispose the returned Disposable to stop the callbacks.
 */
fun <T, R> Single<T>.subscribeWithState(
    loading: () -> Unit,
    failure: (Throwable) -> Unit,
    success: (T) -> R
): Disposable =
    this.toLoadingState()
        .subscribe { state ->
            when (state) {
                is ApiResult.Empty<T> -> loading.invoke()
                is ApiResult.Success<T> -> success(state.body)
                is ApiResult.Failure<T> -> failure(state.throwable)
            }
        }

/**
 * applyDimension multiplies dp by the display density, and toInt truncates; for example, 3 dp at
 * density 1.5 gives 4.5, which becomes 4.
 */
fun dpToPx(context: Context, dp: Int): Int = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
    dp.toFloat(),
    context.resources.displayMetrics)
    .toInt()
