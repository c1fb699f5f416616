/*
 * Closes the activity and every activity below it in its task.
 */
package app.network.retry

class FinishAffinityAction(private val controller: MainActivity) : Function0<Unit> {
    override fun invoke() { controller.finishAffinity() }
}
