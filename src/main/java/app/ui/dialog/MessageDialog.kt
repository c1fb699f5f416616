/*
 * Non-cancelable single-button message dialog that reads its text from the MESSAGE argument.
 */
package app.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.ui.widget.onClickThrottled
import com.daldevio.adappterap.R

class MessageDialog : BaseDialogFragment() {

	/**
	 * Defaults to dismissing, so replacing it removes that dismissal unless the new lambda also
	 * dismisses.
	 */
	var onCancel: (() -> Unit)? = {
		dismiss()
	}

	var onConfirm: (() -> Unit)? = null

	override fun getLayoutResId(): Int = R.layout.dialog_message

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		return super.onCreateDialog(savedInstanceState)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		setCancelable(false)

		val msgText = requireView().findViewById<TextView>(R.id.dialog_message)
		msgText.text = arguments?.getString("MESSAGE")

		val submitButton = requireView().findViewById<View>(R.id.btn_confirm)
		submitButton.onClickThrottled {
			// onCancel runs before onConfirm, so by default the dialog is dismissed before the
			// confirm callback runs.
			onCancel?.invoke()
			onConfirm?.invoke()
		}

	}

	companion object

}
