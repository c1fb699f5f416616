/*
 * Closes the given SeasonTicketActivity whenever this no-argument function is invoked.
 */
package app.dialog.finish

import com.daldevio.adappterap.presentation.dialog.SeasonTicketActivity

internal class SeasonTicketFinishAction(private val activity: SeasonTicketActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
