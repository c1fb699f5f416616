/*
 * Callback that finishes the given EggPointActivity when invoked and does nothing else.
 */
package app.dialog.finish

import com.daldevio.adappterap.presentation.dialog.EggPointActivity

class FinishEggPointAction(private val activity: EggPointActivity) : Function0<Unit> {
    override fun invoke() {
        activity.finish()
    }
}
