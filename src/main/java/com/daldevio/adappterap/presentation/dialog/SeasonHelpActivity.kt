/*
 * Help dialog that locks portrait orientation except on Android 8.0, clips its frame to its
 * outline and closes through SeasonHelpFinishAction on the close button. Back presses are ignored
 * and no exit animation plays.
 */
package com.daldevio.adappterap.presentation.dialog

import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.dialog.finish.SeasonHelpBase
import app.dialog.finish.SeasonHelpFinishAction
import app.ui.widget.onClickThrottled
import com.daldevio.adappterap.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SeasonHelpActivity : SeasonHelpBase() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_season_help)
        // Build.VERSION_CODES.O is API 26; only that exact level skips the portrait request, while
        // levels above and below it still get it.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        window.setBackgroundDrawableResource(R.color.white110)
        findViewById<ConstraintLayout>(R.id.frame).clipToOutline = true
        findViewById<ImageView>(R.id.btn_close).onClickThrottled(SeasonHelpFinishAction(this))
    }

    override fun onBackPressed() {
        // Do nothing.
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    companion object Args
}
