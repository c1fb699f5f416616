/*
 * Serializable data passed under "PARAMS" to GoldenEggDialog. The type picks the branch, data must
 * be non-null for EVOLVING, and adCount and leftTime drive the ad button and the time label.
 */
package app.dialog.finish

import app.model.egg.EggModel
import java.io.Serializable

data class GoldenEggDialogParams(val type: GoldenEggDialog.EvolutionState,
                                 val round: String,
                                 val data: EggModel?,
                                 val adCount: Int,
                                 val leftTime: Int,
                                 val chanceUpCount: Int) : Serializable {

}
