/*
 * Finishes the full-bag dialog activity. Only when its reason is one of the two no-space cases
 * does it also open EggBagActivity with REORDER_TO_FRONT, which brings an instance already in the
 * task forward instead of stacking a new one. Any other reason just finishes.
 */
package app.dialog.finish

import android.content.Context
import android.content.Intent
import com.daldevio.adappterap.presentation.dialog.EggBagFullDialogActivity
import com.daldevio.adappterap.presentation.egg.EggBagActivity

class OpenEggBagFromFullAction(private val activity: EggBagFullDialogActivity) : Function0<Unit> {
    override fun invoke() {
        activity.finish()

        val context: Context = activity

        when(activity.reason) {
            EggBagFullDialogActivity.EggBagFullReason.NO_SPACE_OUTSIDE_OF_BAG,
            EggBagFullDialogActivity.EggBagFullReason.NO_SPACE_FROM_GIFT_BOX -> {
                val intent = Intent(context, EggBagActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                context.startActivity(intent)
            }
            else -> Unit
        }
    }
}
