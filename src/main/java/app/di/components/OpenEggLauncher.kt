/*
 * Starts the open-egg screen with its arguments packed as intent extras under fixed keys, which
 * the screen must read back under the same names.
 */
package app.di.components

import android.content.Context
import android.content.Intent
import app.model.egg.MultipleModel
import com.daldevio.adappterap.presentation.dialog.EvolvedEggDialogActivity
import com.daldevio.adappterap.presentation.dialog.OpenEggActivity

object OpenEggLauncher {
    fun startOpenEgg(
        context: Context,
        pk: Int,
        point: Int,
        status: Int,
        round: String,
        option: OpenEggActivity.Option,
        diceStep: EvolvedEggDialogActivity.Step? = null,
        multiple: MultipleModel? = null
    ) {
        val intent = Intent(context, OpenEggActivity::class.java).apply {
            putExtra("argPk", pk)
            putExtra("argPoint", point)
            putExtra("argStatus", status)
            putExtra("argRound", round)
            putExtra("argOption", option)
            putExtra("argDiceStep", diceStep)
            putExtra("argMultiple", multiple)
            // No transition animation plays, and an OpenEggActivity already in the task is moved
            // to the front rather than stacked again.
            addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        }
        // No new-task flag is set, so context should be an Activity.
        context.startActivity(intent)
    }
}
