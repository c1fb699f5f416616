/*
 * Shows a non-cancelable ad error dialog whose message and icon depend on ErrorType and whose
 * buttons depend on DialogMode. Both values are stored in the arguments and read back on each
 * access. Callbacks are companion fields shared by every instance. The confirm callback is run
 * once and cleared by whichever button closes the dialog. In EGG mode the get-point callback must
 * be assigned before its button is tapped, because reading an unset lateinit throws
 * UninitializedPropertyAccessException.
 */
package app.ads.error

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.ui.dialog.BaseDialogFragment
import app.ui.widget.onClickThrottled
import app.ui.widget.runSafely
import com.daldevio.adappterap.R
import com.squareup.picasso.Picasso

class AdErrorDialog() : BaseDialogFragment() {
    /** type and mode travel in the arguments, so a restored dialog shows the same error. */
    constructor(type: ErrorType, mode: DialogMode) : this() {
        arguments = Bundle().apply {
            putSerializable("TYPE", type)
            putSerializable("MODE", mode)
        }
    }

    /**
     * requireArguments() throws if the dialog was built with the no-arg constructor and never
     * given arguments. A missing key makes the cast fail.
     */
    private val type get() = requireArguments().getSerializable("TYPE") as ErrorType
    private val mode get() = requireArguments().getSerializable("MODE") as DialogMode

    companion object {

        lateinit var onGetPointNowClickListener: () -> Unit
        /**
         * Nullable and reset to null after use, so one assignment fires at most once, even across
         * several dialogs.
         */
        var onConfirmClickListener: (() -> Unit)? = null

        /** Confirm listener를 실행시키고 초기화 */
        private fun AdErrorDialog.invokeAndClearConfirm() {
            onConfirmClickListener?.invoke()
            onConfirmClickListener = null
        }
    }

    enum class ErrorType {
        NO_ADS,
        LIMITED,
        ETC_ERROR,
    }
    enum class DialogMode {
        NORMAL,
        EGG,
    }

    override fun getLayoutResId() = R.layout.dialog_ad_error

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside taps cannot close the dialog, so the buttons below are its only
        // exits, and each of them runs the confirm callback first.
        setCancelable(false)

        when (type) {
            ErrorType.NO_ADS -> {
                requireView().findViewById<TextView>(R.id.dialog_message).text = getString(R.string.ad_error_no_ads)
                runSafely {
                    Picasso
                        .get()
                        .load(R.drawable.none)
                        .fit()
                        .into(requireView().findViewById<ImageView>(R.id.icon))
                }
            }
            ErrorType.LIMITED -> {
                requireView().findViewById<TextView>(R.id.dialog_message).text = getString(R.string.ad_error_limited)
                runSafely {
                    Picasso
                        .get()
                        .load(R.drawable.all)
                        .fit()
                        .into(requireView().findViewById<ImageView>(R.id.icon))
                }
            }
            ErrorType.ETC_ERROR -> {
                requireView().findViewById<TextView>(R.id.dialog_message).text = getString(R.string.ad_error_etc_error)
                // Any exception from loading the icon is caught here, so the message still shows
                // and the icon keeps its layout state.
                try {
                    Picasso
                        .get()
                        .load(R.drawable.error)
                        .fit()
                        .into(requireView().findViewById<ImageView>(R.id.icon))
                } catch (e: Exception) {
                }
            }
        }

        // In NORMAL mode only btn_confirm gets a handler. The guideline at 0 leaves a single
        // confirm action, while EGG uses 0.5 to split the row between two buttons.
        if (mode == DialogMode.NORMAL) {
            requireView().findViewById<Guideline>(R.id.split_line).setGuidelinePercent(0f)
            requireView().findViewById<TextView>(R.id.btn_confirm_text).apply {
                text = getString(R.string.dialog_confirm)
                setTextColor(requireContext().getColor(R.color.white))
            }
            requireView().findViewById<ConstraintLayout>(R.id.btn_confirm).also {
                it.background = requireContext().getDrawable(R.color.azul)
                // Confirm runs before dismiss, so the callback fires while the dialog is still
                // attached.
                it.onClickThrottled {
                    invokeAndClearConfirm()
                    dismiss()
                }
            }
        }
        else {
            requireView().findViewById<Guideline>(R.id.split_line).setGuidelinePercent(0.5f)
            requireView().findViewById<TextView>(R.id.btn_confirm_text).apply {
                text = getString(R.string.ad_error_get_point_now)
                setTextColor(requireContext().getColor(R.color.dark))
            }
            requireView().findViewById<ConstraintLayout>(R.id.btn_confirm).also {
                it.background = requireContext().getDrawable(R.color.white)

                it.onClickThrottled {
                    // 포인트 버튼을 누르는 함수를 실행하고, 버튼 이벤트를 지운다.
                    onGetPointNowClickListener.invoke()
                    // Order matters: the point action runs first, then the shared confirm callback
                    // is run and cleared, then the dialog closes.
                    invokeAndClearConfirm()
                    dismiss()
                }
            }
            // The later button skips the point action but still runs and clears the confirm
            // callback.
            requireView().findViewById<View>(R.id.btn_confirm_later).onClickThrottled {
                invokeAndClearConfirm()
                dismiss()
            }
        }
    }
}
