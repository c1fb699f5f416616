/*
 * Wraps showing an EvolutionDialog over one activity as a no-argument function.
 */
package app.di.egg

import app.dialog.finish.EvolutionDialog
import com.daldevio.adappterap.presentation.egg.EggBagActivity

internal class EvolutionDialogShowAction(private val activity: EggBagActivity) : () -> Unit {
    override fun invoke() {
        // Each call creates and shows a new dialog instance.
        EvolutionDialog().show(activity.supportFragmentManager, "EvolutionDialog")
    }
}
