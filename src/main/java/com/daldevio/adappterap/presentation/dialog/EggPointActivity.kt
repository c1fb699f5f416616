/*
 * Dialog screen that shows a point total from the argPoint extra with the credit unit, and reveals
 * a coin and seven blinking crosses when AppFlags.goldenMode is set. Confirm runs
 * FinishEggPointAction. When the argRound extra is non-empty, finish chains straight into
 * SeasonTicketActivity and passes the same round, so the two dialogs follow each other without
 * transition animations.
 */
package com.daldevio.adappterap.presentation.dialog

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.di.components.AppFlags
import app.dialog.finish.EggPointBase
import app.dialog.finish.FinishEggPointAction
import app.ui.widget.onClickThrottled
import app.auth.formatNumber
import com.daldevio.adappterap.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class EggPointActivity : EggPointBase() {

    /**
     * Starts at -1 but is replaced in onCreate; a missing argPoint extra yields 0, not -1.
     */
    var points = -1
    /**
     * When this is null or empty, no SeasonTicketActivity follows on finish.
     */
    var round: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_egg_point)
        window.setBackgroundDrawableResource(R.color.white110)
        points = intent.getIntExtra("argPoint", 0)
        round = intent.getStringExtra("argRound")

        val btnConfirm = findViewById<Button>(R.id.btn_confirm)
        btnConfirm.onClickThrottled(FinishEggPointAction(this))

        // The result is the formatted number, one space, then the credit_unit string; 1500 points
        // reads as formatNumber(1500) followed by that unit.
        findViewById<TextView>(R.id.point_tv).text =
            "${formatNumber(points)} ${getString(R.string.credit_unit)}"

        // The coin and crosses are shown only when AppFlags.goldenMode. Otherwise the coin is hidden
        // with GONE and the crosses are left untouched.
        if (AppFlags.goldenMode) {
            findViewById<ImageView>(R.id.coin_image).visibility = View.VISIBLE
            // REVERSE together with INFINITE makes each cross fade in over 500 ms, fade back out
            // over 500 ms and repeat, giving a 1000 ms blink cycle.
            val interpolatorRepeat = Animation.REVERSE
            val normalDuration = 500L

            // Each cross keeps blinking while it is on screen.
            val repeat = Animation.INFINITE
            val cross1 = findViewById<ImageView>(R.id.cross_1).also {
                it.visibility = View.VISIBLE
            }
            // Each cross gets its own AlphaAnimation so that its start offset can differ. The
            // offsets are 500, 450, 600, 550, 450, 550 and 500 ms for crosses 1 to 7, so crosses 2
            // and 5 begin first together and cross 3 begins last, 150 ms later.
            val alphaAnimation1 = AlphaAnimation(0.0f, 1.0f)
            alphaAnimation1.duration = normalDuration
            alphaAnimation1.repeatMode = interpolatorRepeat
            alphaAnimation1.repeatCount = repeat
            alphaAnimation1.startOffset = 500L
            cross1.startAnimation(alphaAnimation1)

            val cross2 = findViewById<ImageView>(R.id.cross_2).also {
                it.visibility = View.VISIBLE
            }
            val alphaAnimation2 = AlphaAnimation(0.0f, 1.0f)
            alphaAnimation2.duration = normalDuration
            alphaAnimation2.startOffset = 450L
            alphaAnimation2.repeatMode = interpolatorRepeat
            alphaAnimation2.repeatCount = repeat
            cross2.startAnimation(alphaAnimation2)

            val cross3 = findViewById<ImageView>(R.id.cross_3).also {
                it.visibility = View.VISIBLE
            }
            val alphaAnimation3 = AlphaAnimation(0.0f, 1.0f)
            alphaAnimation3.duration = normalDuration
            alphaAnimation3.startOffset = 600L
            alphaAnimation3.repeatMode = interpolatorRepeat
            alphaAnimation3.repeatCount = repeat
            cross3.startAnimation(alphaAnimation3)

            val cross4 = findViewById<ImageView>(R.id.cross_4).also {
                it.visibility = View.VISIBLE
            }
            val alphaAnimation4 = AlphaAnimation(0.0f, 1.0f)
            alphaAnimation4.duration = normalDuration
            alphaAnimation4.startOffset = 550L
            alphaAnimation4.repeatMode = interpolatorRepeat
            alphaAnimation4.repeatCount = repeat
            cross4.startAnimation(alphaAnimation4)

            val cross5 = findViewById<ImageView>(R.id.cross_5).also {
                it.visibility = View.VISIBLE
            }
            val alphaAnimation5 = AlphaAnimation(0.0f, 1.0f)
            alphaAnimation5.duration = normalDuration
            alphaAnimation5.startOffset = 450L
            alphaAnimation5.repeatMode = interpolatorRepeat
            alphaAnimation5.repeatCount = repeat
            cross5.startAnimation(alphaAnimation5)

            val cross6 = findViewById<ImageView>(R.id.cross_6).also {
                it.visibility = View.VISIBLE
            }
            val alphaAnimation6 = AlphaAnimation(0.0f, 1.0f)
            alphaAnimation6.duration = normalDuration
            alphaAnimation6.startOffset = 550L
            alphaAnimation6.repeatMode = interpolatorRepeat
            alphaAnimation6.repeatCount = repeat
            cross6.startAnimation(alphaAnimation6)

            val cross7 = findViewById<ImageView>(R.id.cross_7).also {
                it.visibility = View.VISIBLE
            }
            val alphaAnimation7 = AlphaAnimation(0.0f, 1.0f)
            alphaAnimation7.duration = normalDuration
            alphaAnimation7.startOffset = 500L
            alphaAnimation7.repeatMode = interpolatorRepeat
            alphaAnimation7.repeatCount = repeat
            cross7.startAnimation(alphaAnimation7)
        } else {
            // GONE, unlike INVISIBLE, also frees the coin's space in the layout.
            findViewById<ImageView>(R.id.coin_image).visibility = View.GONE
        }
    }

    /**
     * Because super is not called, the back key does not close this dialog.
     */
    override fun onBackPressed() {
        // Do nothing.
    }

    /**
     * super.finish and the zero transition run before the next screen starts, so this dialog
     * closes without animation and SeasonTicketActivity opens with FLAG_ACTIVITY_NO_ANIMATION;
     * each finish call that has a round starts one new ticket screen.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
        if (!round.isNullOrEmpty()) {
            val intent = Intent(this, SeasonTicketActivity::class.java)
            intent.putExtra("argRound", round)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            startActivity(intent)
        }
    }

}
