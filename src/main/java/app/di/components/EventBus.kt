/*
 * Broadcasts posted objects to current subscribers, filtered by class; events posted before
 * subscribing are never replayed.
 */
package app.di.components

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

object EventBus {
    private val subject = PublishSubject.create<Any>()

    fun post(event: Any) {
        subject.onNext(event)
    }

    fun <T : Any> observe(type: Class<T>): Observable<T> {
        return subject.ofType(type)
    }
}
