/*
 * Starts a ViewPropertyAnimator turn of the given degrees that lasts n × STEP_DURATION ms; n = 3
 * gives 750 ms. rotationBy adds to the current rotation, so two turns of 90 starting from 0 end at
 * 180.
 */
package app.dialog.finish

import android.view.View

/**
 * Turns a removed-rate badge on the open-egg roulette by the given degrees. The badge of rate n
 * turns for n steps of STEP_DURATION, so higher rates turn longer.
 */
class RotateAnimator {
    fun rotate(view: View, n: Int, degrees: Float) {
        view.animate()
            .rotationBy(degrees)
            .setDuration(n * STEP_DURATION)
            .start()
    }

    companion object {
        const val STEP_DURATION = 250L
    }
}
