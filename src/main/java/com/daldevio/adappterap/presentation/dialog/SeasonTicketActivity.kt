/*
 * Dialog that shows the season round from the argRound extra, which EggPointActivity.finish
 * supplies, and closes through SeasonTicketFinishAction. Back presses are ignored and no exit
 * animation plays.
 */
package com.daldevio.adappterap.presentation.dialog

import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import app.dialog.finish.SeasonTicketBase
import app.dialog.finish.SeasonTicketFinishAction
import app.ui.widget.onClickThrottled
import com.daldevio.adappterap.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SeasonTicketActivity : SeasonTicketBase() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_season_ticket)
        // As in SeasonHelpActivity, only API 26 skips the portrait lock.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        window.setBackgroundDrawableResource(R.color.white110)
        // The round string fills the season_ticket_round format; when there is no argRound extra,
        // null is passed as the argument.
        findViewById<TextView>(R.id.round).text = String.format(
            getString(R.string.season_ticket_round),
            intent.getStringExtra("argRound")
        )
        findViewById<Button>(R.id.btn_confirm).onClickThrottled(SeasonTicketFinishAction(this))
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
