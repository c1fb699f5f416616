/*
 * Shows a fixed dialog whose request text has one phrase drawn bold and in dark yellow, loads an
 * icon with Glide, and wires two throttled buttons that both just dismiss it. Everything is set up
 * in onViewCreated, after the base class has inflated the layout named by getLayoutResId, so
 * requireView is valid there.
 */
package app.dialog.finish

import android.app.Dialog
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.ui.dialog.BaseDialogFragment
import com.bumptech.glide.Glide
import com.daldevio.adappterap.R
import app.ui.widget.runSafely
import app.ui.widget.onClickThrottled

class EvolutionDialog : BaseDialogFragment() {
    override fun getLayoutResId(): Int {
        return R.layout.dialog_evolution
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val message = SpannableString(getString(R.string.evolution_request))

        val boldString = getString(R.string.evolution_request_highlight)
        // The highlight must occur in the request string, because its first occurrence fixes the
        // span range. For example, "Pro" in "Upgrade to Pro now" gives 11 to 14, and indexOf
        // yields -1 when the phrase is absent.
        val startPosition = message.indexOf(boldString)
        val boldSpan = StyleSpan(Typeface.BOLD)
        message.setSpan(boldSpan, startPosition, startPosition + boldString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Both spans cover the same range, and EXCLUSIVE_EXCLUSIVE keeps text inserted at either
        // edge out of the styling.
        message.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.dark_yellow2)),
            startPosition,
            startPosition + boldString.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        requireView().findViewById<TextView>(R.id.evolution_message).apply {
            text = message
        }

        runSafely {
            Glide.with(requireContext())
                .load(R.drawable.upgrade_icon)
                .into(requireView().findViewById<ImageView>(R.id.upgrade_icon))
        }

        requireView().findViewById<View>(R.id.evolution_btn_close).onClickThrottled {
            dismiss()
        }

        requireView().findViewById<View>(R.id.evolution_purchase_frame).onClickThrottled {
            dismiss()
        }
    }
}
