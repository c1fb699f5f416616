/*
 * Loading spinner dialog that plays a Glide animation and will not be shown twice.
 */
package app.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import app.ui.widget.runSafely
import com.bumptech.glide.Glide
import com.daldevio.adappterap.R

/**
 * One instance per FragmentManager, found there under TAG; the public no-arg constructor lets a
 * recreated activity restore it.
 */
class LoadingDialog : BaseDialogFragment() {

	companion object {
		const val TAG = "LoadingDialog"
	}

	override fun getLayoutResId(): Int = R.layout.dialog_loading

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		val dialog = super.onCreateDialog(savedInstanceState)
		// Unlike the other dialogs here, it can be dismissed by back press or an outside tap.
		isCancelable = true

		return dialog
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		runSafely {
			Glide.with(view.context)
					.load(R.drawable.egg_loading_09)
					.into(view.findViewById<ImageView>(R.id.loading_image))
		}
	}

	override fun show(manager: FragmentManager, tag: String?) {

		// Skips showing when its own dialog is already on screen.
		if (this.dialog != null && this.dialog?.isShowing == true)
			return // already showing

		if (!this.isAdded) {
			// showNow commits synchronously, so a repeated call sees isAdded as true and adds
			// nothing.
			super.showNow(manager, tag)
		}
	}
}
