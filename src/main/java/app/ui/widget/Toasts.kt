/*
 * Builds a custom-layout toast from an Activity, setting its message and duration, and offers a
 * helper that runs a block and catches any Exception it throws; Java callers reach both as static
 * methods of Toasts.
 */
@file:JvmName("Toasts")

package app.ui.widget

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.daldevio.adappterap.R

// Builds a toast with the custom layout; the caller shows it.
fun Activity.showToast(message: String, duration: Int): Toast {
    val toast = Toast(this)
    val inflater: LayoutInflater = LayoutInflater.from(this)
    // When findViewById finds no such group, the root is null and the inflated layout is returned
    // unattached.
    val layout: View = inflater.inflate(
        R.layout.custom_toast,
        findViewById<ViewGroup>(R.id.custom_toast_layout)
    )
    val text: TextView = layout.findViewById(R.id.message)
    text.text = message
    toast.duration = duration
    toast.view = layout
    return toast
}

fun runSafely(block: () -> Unit) {
    try {
        block()
    } catch (e: Exception) {
    }
}
