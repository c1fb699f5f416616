/*
 * Callback that finishes the given OpenEggActivity when invoked and does nothing else.
 */
package app.dialog.finish

import com.daldevio.adappterap.presentation.dialog.OpenEggActivity

class FinishOpenEggAction(private val activity: OpenEggActivity) : Function0<Unit> {
    override fun invoke() {
        activity.finish()
    }
}
