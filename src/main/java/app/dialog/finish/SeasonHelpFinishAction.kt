/*
 * Closes the given SeasonHelpActivity whenever this no-argument function is invoked.
 */
package app.dialog.finish

import com.daldevio.adappterap.presentation.dialog.SeasonHelpActivity

internal class SeasonHelpFinishAction(private val activity: SeasonHelpActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
