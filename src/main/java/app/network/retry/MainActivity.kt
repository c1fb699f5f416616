package app.network.retry

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.data.local.AppPreferences
import app.ads.error.AdErrorDialog
import app.di.egg.EggBagState
import app.di.components.EggDialogState
import app.di.components.EventBus
import app.di.components.AppFlags
import app.di.components.EggUseCases
import app.ui.dialog.LoadingDialog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Activity that shows or hides the shared LoadingDialog from Observables pushed into the two
 * trigger subjects.
 */
open class MainActivity : AppCompatActivity() {

  @Inject lateinit var eggUseCases: EggUseCases
  @Inject lateinit var appPreferences : AppPreferences

  /**
   * PublishSubject 두 개를 이용하는 방식
   *
   * showProgressTrigger, hideProgressTrigger는 외부에서 모달을 보여주거나 제거하고자 할 때 사용하기 위한 PublishSubject 객체 생성.
   *
   * onCreate 시점에서 해당 PublishSubject 구독을 시작하여 로딩 다이얼로그를 보여주기 위한 스트림을 생성해준다.
   */
  val showProgressTrigger : PublishSubject<Observable<Long>> = PublishSubject.create()
  val hideProgressTrigger : PublishSubject<Observable<Long>> = PublishSubject.create()
  val disposables = CompositeDisposable()

  // Activity의 로딩 횟수. Volatile: the interval ticks read it off the main thread.
  @Volatile var pendingCount = 0

  /**
   * The tick value is ignored. Only pendingCount decides whether a show stream keeps running.
   */
  private fun isLoading(tick : Long) = pendingCount > 0

  private fun isIdle(tick : Long) = pendingCount == 0

  /**
   * Runs on every tick while loading. LoadingDialog.show returns early when the dialog is already
   * showing or added, so repeated ticks never stack dialogs.
   */
  @Synchronized
  private fun showProgressDialog(tick : Long) {
    val dialog = supportFragmentManager.findFragmentByTag(LoadingDialog.TAG) as? LoadingDialog ?: LoadingDialog()
    dialog.show(supportFragmentManager, LoadingDialog.TAG)
  }

  private fun dismissProgressDialog(tick : Long) {

    // Applies any add still pending from commitAllowingStateLoss first. Without this,
    // findFragmentByTag can miss a just-shown dialog and leave it on screen.
    supportFragmentManager.executePendingTransactions()
    supportFragmentManager.findFragmentByTag(LoadingDialog.TAG)?.also {
      // The fragment found under its tag is the instance dismissed here.
      (it as LoadingDialog).dismissAllowingStateLoss()
    }

  }

  private fun subscribeShowProgress(o : Observable<Long>) {
    // takeWhile completes this interval as soon as pendingCount is 0, which also ends its
    // subscription.
    o.takeWhile { isLoading(it) }
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(::showProgressDialog)
      .addTo(disposables)
  }

  // 로딩 다이얼로그를 숨기기 위한 stream 구독을 수행하는 메서드
  private fun subscribeHideProgress(o : Observable<Long>) {
    // Keeps ticking every second for as long as pendingCount stays 0. It lives in disposables
    // until onDestroy.
    o.takeWhile { isIdle(it) }
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(::dismissProgressDialog)
      .addTo(disposables)
  }

  /**
   * Each Observable emitted by a trigger gets its own inner subscription, and every one is added
   * to disposables.
   */
  private fun subscribeProgressTriggers() {

    // showProgressTrigger 에서 send된 값을 통해 로딩 다이얼로그를 보이게 한다.
    showProgressTrigger.subscribe(::subscribeShowProgress)
      .addTo(disposables)

    // hideProgressTrigger 에서 send된 값을 통해 로딩 다이얼로그를 숨기게 한다.
    hideProgressTrigger.subscribe(::subscribeHideProgress).addTo(disposables)

  }

  override fun onCreate(savedInstanceState : Bundle?) {
    super.onCreate(savedInstanceState)
    // Missing keys fall back to false and 0.
    AppFlags.goldenMode = appPreferences.preferences.getBoolean("EVOLUTION",false)
    EggBagState.eggCount = appPreferences.preferences.getInt("EGG_ITEMS", 0)

    // sharedPreference 함수를 통해 불러온 토큰 정보가 null 인 지 확인합니다.
    appPreferences.getString("TOKEN").isNullOrEmpty()


    // 상태바 UI 색을 변경
    val decorView: View = window.decorView
    // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23. Assigning it replaces every other
    // systemUiVisibility flag.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
    // Must run before loadCommonData. PublishSubject drops values sent before anyone subscribes.
    subscribeProgressTriggers() // 구독 스트림 생성

    // 광고 상태별 이벤트 콜백 (현재 사용되지 않음)
    val onAdError: () -> Unit = {
      val event = EggDialogState().apply {
        // Only the error event sets a mode. NO_ADS and LIMITED keep the event's default mode.
        type = AdErrorDialog.ErrorType.ETC_ERROR
        mode = AdErrorDialog.DialogMode.NORMAL
      }
      EventBus.post(event)
    }
    val onNoAds: () -> Unit = {
      val event = EggDialogState()
      event.type = AdErrorDialog.ErrorType.NO_ADS
      EventBus.post(event)
    }
    val onAdLimited: () -> Unit = {
      val event = EggDialogState()
      event.type = AdErrorDialog.ErrorType.LIMITED
      EventBus.post(event)
    }

    // commonViewModel을 통한 데이터 통신 시작
    eggUseCases.loadCommonData(
      onLoading = {
        if (it) {
          ScheduleRetryDelay(this).invoke()
          // interval(0, 1, SECONDS) emits its first tick at once and then one each second. It runs
          // off the main thread, hence the observeOn in the subscribers.
          showProgressTrigger.onNext(Observable.interval(0, 1, TimeUnit.SECONDS))
        } else {
          hideProgressTrigger.onNext(Observable.interval(0, 1, TimeUnit.SECONDS))
        }
      },
      onSuccess = OnRetryDone(this),
      onFail = { code, msg, cause -> ErrorDialogHandler(this).invoke(cause) }
    ).addTo(disposables)


  }

  override fun onDestroy() {
    // Stops every interval so none touches supportFragmentManager after destroy. clear keeps the
    // container reusable.
    disposables.clear()
    super.onDestroy()
  }

}
