/*
 * Under the activity's lock, increments its pending counter and emits a two-second timer on the
 * show-progress trigger.
 */
package app.network.retry

import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class ScheduleRetryDelay(private val controller: MainActivity) : Function0<Unit> {
    override fun invoke() {

        synchronized(controller) {
            controller.pendingCount++
            controller.showProgressTrigger.onNext(Observable.timer(2, TimeUnit.SECONDS))
        }
    }
}
