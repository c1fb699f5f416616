/*
 * Callback that, when invoked, finishes the EggBagFullDialogActivity it was built with.
 */
package app.dialog.finish

import com.daldevio.adappterap.presentation.dialog.EggBagFullDialogActivity

class FinishEggBagFullAction(private val activity: EggBagFullDialogActivity) : Function0<Unit> {
    override fun invoke() {
        activity.finish()
    }
}
