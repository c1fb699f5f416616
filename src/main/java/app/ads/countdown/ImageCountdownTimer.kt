/*
 * Swaps an ImageView through numbered drawables once per second over five seconds, then turns it
 * into a fading-in close button that finishes the ad activity. Nothing shows until the caller
 * calls start(), and only then can the activity be closed from this view.
 */
package app.ads.countdown

import android.os.CountDownTimer
import android.view.animation.AlphaAnimation
import android.widget.ImageView
import app.ui.widget.onClickThrottled
import com.daldevio.adappterap.R
import com.daldevio.adappterap.presentation.advertisement.custom.CustomAdActivity

class ImageCountdownTimer(
    private val imageView: ImageView,
    val activity: CustomAdActivity
) : CountDownTimer(5000, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        // Ticks rarely land on exact thousands, so strict > checks pick the image by whole seconds
        // left. For example, 4980 ms shows ad_5 and 3990 ms shows ad_4. Anything at or under 1000
        // ms falls to ad_1.
        when {
            millisUntilFinished > 4000 -> imageView.setImageResource(R.drawable.ad_5)
            millisUntilFinished > 3000 -> imageView.setImageResource(R.drawable.ad_4)
            millisUntilFinished > 2000 -> imageView.setImageResource(R.drawable.ad_3)
            millisUntilFinished > 1000 -> imageView.setImageResource(R.drawable.ad_2)
            else -> imageView.setImageResource(R.drawable.ad_1)
        }
    }

    override fun onFinish() {
        imageView.setImageResource(R.drawable.ad_x)
        imageView.startAnimation(
            AlphaAnimation(0f, 1f).apply {
                duration = 500
            }
        )
        // The close handler is attached only after the countdown, so tapping the image earlier
        // does nothing.
        imageView.onClickThrottled {
            activity.finish()
        }
    }
}
