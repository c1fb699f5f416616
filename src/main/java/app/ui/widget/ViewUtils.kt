/*
 * View extensions: two click listeners built on RxBinding clicks, one throttled and one with a
 * zero window, and a margin setter taking dp values.
 */
@file:JvmName("ViewUtils")

package app.ui.widget

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import app.auth.dpToPx
import com.jakewharton.rxbinding3.view.clicks
import java.util.concurrent.TimeUnit

fun View.onClickThrottled(action: () -> Unit) {
    // throttleFirst passes the first click, then drops clicks until 500 ms pass, so a quick double
    // tap runs action once.
    clicks()
        .throttleFirst(500L, TimeUnit.MILLISECONDS)
        .subscribe { action() }
}

@SuppressLint("CheckResult")
fun View.onClickUnthrottled(action: () -> Unit) {
    clicks()
        .throttleFirst(0, TimeUnit.MILLISECONDS)
        .subscribe { action() }
}

// Margins are given in dp and converted to pixels.
fun View.setMargins(l: Int?, t: Int?, r: Int?, b: Int?) {
    val params = layoutParams
    // Views whose layout params carry no margins are left unchanged, and no layout is requested.
    if (params is ViewGroup.MarginLayoutParams) {
        // A null argument keeps that side's current margin.
        l?.let {
            params.leftMargin = dpToPx(context, it)
        }
        t?.let {
            params.topMargin = dpToPx(context, it)
        }
        r?.let {
            params.rightMargin = dpToPx(context, it)
        }
        b?.let {
            params.bottomMargin = dpToPx(context, it)
        }
        requestLayout()
    }
}
