/*
 * Non-cancelable dialog that reads GoldenEggDialogParams from the "PARAMS" argument and, only in
 * the EVOLVING state, fills in the incubating message, the remaining time, egg art picked by
 * progress and the egg amount. Creating it fires EggBagActivity's hide callback. The close and
 * confirm buttons fire the show callback after dismissing, while the ad button dismisses without
 * it. The button handlers read onPurchased and onSelected at tap time, so the host must set them
 * before the user taps.
 */
package app.dialog.finish

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.dialog.BaseDialogFragment
import com.daldevio.adappterap.R
import com.daldevio.adappterap.presentation.egg.EggBagActivity
import com.squareup.picasso.Picasso
import io.reactivex.disposables.CompositeDisposable
import app.auth.formatNumber
import app.ui.widget.runSafely
import app.ui.widget.onClickThrottled

class GoldenEggDialog : BaseDialogFragment() {

    private var disposables = CompositeDisposable()
    /**
     * Overwritten in onViewCreated from the arguments, so a value assigned before showing is
     * replaced, and it becomes null when no matching argument exists.
     */
    var params: GoldenEggDialogParams? = null

    /**
     * Receives the egg pk when the ad button is tapped.
     */
    var onSelected: ((Int) -> Unit)? = null
    /**
     * Receives the egg pk followed by the fixed values 0, 0 and 1 when the confirm button is
     * tapped.
     */
    var onPurchased: ((Int, Int, Int, Int) -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        EggBagActivity.onHideCallback?.invoke()

        return super.onCreateDialog(savedInstanceState).apply {
            window?.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.dialog_golden_egg
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With back presses and outside touches disabled, the dialog can only be closed through
        // one of its button handlers.
        this.isCancelable = false

        requireView().findViewById<View>(R.id.btn_close).onClickThrottled {
            dismiss()

            EggBagActivity.onShowCallback?.invoke()
        }

        // A missing argument, or one of another type, yields null. In that case only the close
        // button is wired and the layout keeps its inflated content.
        this.params = arguments?.getSerializable("PARAMS") as? GoldenEggDialogParams

        params?.let { params ->
            when(params.type) {
                GoldenEggDialog.EvolutionState.EVOLVING -> {
                    requireView().findViewById<TextView>(R.id.dialog_message).apply {
                        text = getString(R.string.golden_egg_dialog_incubating)
                    }

                    requireView().findViewById<ConstraintLayout>(R.id.subtitle_frame).apply {
                        visibility = View.GONE
                    }

                    // Splits leftTime into whole hours and remaining minutes, so 135 gives hour 2
                    // and minute 15. A value of zero or below leaves the label untouched.
                    if(params.leftTime > 0) {
                        requireView().findViewById<TextView>(R.id.left_time).apply {
                            visibility = View.VISIBLE

                            val totalTime = params.leftTime
                            val minute = totalTime % 60
                            val hour = (totalTime - minute) / 60

                            text = String.format(getString(R.string.golden_egg_dialog_incubating_left_time), hour, minute)
                        }
                    }

                    // The fixed image put into image_top here is followed by the progress image
                    // loaded into the same view below, which supersedes it.
                    runSafely {
                        Picasso.get()
                            .load(R.drawable.gold_egg_m_04)
                            .fit()
                            .into(requireView().findViewById<ImageView>(R.id.image_top))

                        requireView().findViewById<ImageView>(R.id.image_bottom).visibility = View.VISIBLE

                        Picasso.get()
                            .load(R.drawable.box_blue_noline)
                            .fit()
                            .into(requireView().findViewById<ImageView>(R.id.image_bottom))
                    }

                    // EVOLVING params must carry data, because the non-null assertion throws
                    // otherwise.
                    val data = params.data!!

                    requireView().findViewById<TextView>(R.id.egg_point).apply {
                        text = formatNumber(data.amount)
                    }

                    requireView().findViewById<TextView>(R.id.point_text).apply {
                        text = getString(R.string.golden_egg_dialog_tip)
                    }

                    requireView().findViewById<TextView>(R.id.confirm_text).apply {
                        text = getString(R.string.golden_egg_dialog_get)
                    }

                    // Progress 0 to 10 maps to frames 01 to 11, so 3 picks gold_egg_m_04. Any
                    // other value, including a negative one, falls to frame 12.
                    val resId = when (data.progress) {
                        0 -> R.drawable.gold_egg_m_01
                        1 -> R.drawable.gold_egg_m_02
                        2 -> R.drawable.gold_egg_m_03
                        3 -> R.drawable.gold_egg_m_04
                        4 -> R.drawable.gold_egg_m_05
                        5 -> R.drawable.gold_egg_m_06
                        6 -> R.drawable.gold_egg_m_07
                        7 -> R.drawable.gold_egg_m_08
                        8 -> R.drawable.gold_egg_m_09
                        9 -> R.drawable.gold_egg_m_10
                        10 -> R.drawable.gold_egg_m_11
                        else -> R.drawable.gold_egg_m_12
                    }

                    // If this load fails, Picasso shows frame 01 instead.
                    runSafely {
                        Picasso.get()
                            .load(resId)
                            .error(R.drawable.gold_egg_m_01)
                            .fit()
                            .into(requireView().findViewById<ImageView>(R.id.image_top))
                    }

                    requireView().findViewById<View>(R.id.btn_confirm).onClickThrottled {
                        onPurchased?.invoke(data.pk, 0, 0, 1)
                        dismiss()

                        EggBagActivity.onShowCallback?.invoke()
                    }

                    // Unlike close and confirm, this path does not fire the show callback.
                    requireView().findViewById<View>(R.id.btn_ad).onClickThrottled {
                        onSelected?.invoke(data.pk)

                        dismiss()
                    }
                }
                // EVOLVED leaves the inflated layout as it is, with only the close button active.
                GoldenEggDialog.EvolutionState.EVOLVED -> Unit
            }

            if(params.type == EvolutionState.EVOLVING) {
                // From 60 ads upward, the ad button is removed and confirm stretches to full
                // width. Below 60, both buttons stay as inflated.
                if(params.adCount >= 60) {
                    requireView().findViewById<ConstraintLayout>(R.id.btn_ad).apply {
                        visibility = View.GONE
                    }

                    requireView().findViewById<ConstraintLayout>(R.id.btn_confirm).apply {
                        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        disposables.clear()

        super.onDestroy()
    }

    enum class EvolutionState {
        EVOLVING, EVOLVED
    }

    companion object {
    }
}
