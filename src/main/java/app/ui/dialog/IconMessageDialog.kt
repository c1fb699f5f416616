/*
 * Shows a non-cancelable dialog built entirely from its arguments bundle: one icon loaded through
 * Glide, a message, a colored sub-message and two buttons. Callers put values under the companion
 * keys before showing it, and assign onConfirm to react to the confirm button.
 */
package app.ui.dialog

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.ui.widget.onClickThrottled
import app.ui.widget.runSafely
import com.bumptech.glide.Glide
import com.daldevio.adappterap.R

/**
 * 하단에 메시지를 보여주기 위한 다이얼로그 SHOW
 *
 * '1'개의 이미지와,
 *
 * '2'개의 메시지 텍스트뷰를 보여주고,
 *
 * '2'개의 버튼과 클릭 이벤트 처리
 *
 */
class IconMessageDialog : BaseDialogFragment() {

	var onConfirm: (() -> Unit)? = null

	override fun getLayoutResId(): Int = R.layout.dialog_icon_bottom_message

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// Back press and outside taps cannot close it, so only the two buttons dismiss it.
		setCancelable(false)

		val messageTextView = requireView().findViewById<TextView>(R.id.message)
		messageTextView.text = arguments?.getString(MESSAGE)

		runSafely {

			Glide.with(requireContext())
					.load(arguments?.getInt(ICON))
					.into(requireView().findViewById<ImageView>(R.id.image))
		}

		val subMessageTextView = requireView().findViewById<TextView>(R.id.sub_message)
		// Arguments must be set or the !! throws, and SUB_MESSAGE_COLOR is read as a color
		// resource ID.
		subMessageTextView.setTextColor(ContextCompat.getColor(requireContext(), arguments?.getInt(SUB_MESSAGE_COLOR)!!))
		subMessageTextView.text = arguments?.getString(SUB_MESSAGE)

		val cancelButton = requireView().findViewById<Button>(R.id.btn_cancel)
		// A missing HIDE_CANCEL key reads as false, so the cancel button stays visible.
		cancelButton.visibility = if (arguments?.getBoolean(HIDE_CANCEL)!!) View.GONE else View.VISIBLE
		cancelButton.text = arguments?.getString(CANCEL_STRING)
		cancelButton.onClickThrottled {
			dismiss()
		}

		val confirmButton = requireView().findViewById<Button>(R.id.btn_confirm)
		confirmButton.text = arguments?.getString(CONFIRM_STRING)
		confirmButton.onClickThrottled {
			// Dismissal is requested first, and onConfirm runs after it.
			dismiss()
			onConfirm?.invoke()
		}
	}

	companion object {
		const val MESSAGE = "MESSAGE"
		const val ICON = "ICON"
		const val SUB_MESSAGE = "SUB_MESSAGE"
		const val SUB_MESSAGE_COLOR = "SUB_MESSAGE_COLOR"
		const val HIDE_CANCEL = "HIDE_CANCEL"
		const val CANCEL_STRING = "CANCEL_STRING"
		const val CONFIRM_STRING = "CONFIRM_STRING"
	}

}
