/*
 * Callback that, under the activity's lock, decrements its pending counter and emits a zero-delay
 * timer on the hide-progress trigger.
 */
package app.network.retry

import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class OnRetryDone(private val controller: MainActivity) : Function1<Boolean, Unit> {
    override fun invoke(success: Boolean) {

        synchronized(controller) {
            controller.pendingCount--
            controller.hideProgressTrigger.onNext(Observable.timer(0, TimeUnit.MILLISECONDS))
        }
    }
}
