/*
 * Shows a full-screen dialog where the user moves a counter through six steps, each step charging
 * a fixed number of items from the count passed in the intent. It then redraws gauge, dice, button
 * and label views to match the reached step. Taps on the dice button and on the five gauge
 * segments go through advance and moveToStep. Those two keep currentStep, appliedStep and
 * remainingCount in step, and only a successful move calls updateLabels and updateGauge, which
 * rebinds the dice touch listener. remainingCount is shared state that should equal itemCount
 * minus the summed cost of all steps up to the current one. Two event-bus subscriptions live in
 * disposables until onDestroy clears them, and the bag screen's hide callback runs on creation
 * while its show callback runs when the close button finishes the dialog.
 */
package com.daldevio.adappterap.presentation.dialog

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.daldevio.adappterap.R
import com.daldevio.adappterap.presentation.egg.EggBagActivity
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import app.di.components.EggListWidget
import app.di.components.EggPresenter
import app.di.components.EventBus
import app.dialog.finish.EvolvedEggDialogBase
import app.model.egg.EggModel
import app.ui.widget.FontWeight
import app.ui.widget.onClickThrottled
import app.ui.widget.onClickUnthrottled
import app.ui.widget.setMargins
import java.util.Locale
import app.auth.formatNumber
import app.auth.currentLanguage
import app.auth.loadFont

/**
 * All step state lives in plain fields that start at STEP0 and are filled from the intent in init;
 * savedInstanceState is passed only to super, so a recreated dialog starts over.
 */
@AndroidEntryPoint
class EvolvedEggDialogActivity : EvolvedEggDialogBase() {

    /**
     * Step the counter is being computed for; inside moveToStep it can differ from appliedStep
     * until the move succeeds or is undone.
     */
    var currentStep = Step.STEP0
    /**
     * Last step that advance actually reached; the gauge, dice and labels always show this step,
     * starting with STEP0 drawn in init.
     */
    var appliedStep = Step.STEP0
    /**
     * Changed only by moveToStep: flips on each tap of the first gauge segment and becomes false
     * after a tap on any other segment.
     */
    var chanceUp = false
    var itemCount = 0
    /**
     * Example: itemCount 100 at STEP2 gives 100 - 5 - 10 = 85; inside moveToStep it can go below
     * zero for a moment before being restored.
     */
    var remainingCount = 0
    /**
     * Set from the argItem extra in init, so reading it before init runs throws.
     */
    lateinit var item: EggModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_evolved_egg_dialog)

        // Paired with the show callback in the close button handler; if the dialog ends any other
        // way, the show callback is not called here.
        EggBagActivity.onHideCallback?.invoke()
        // Portrait is locked on every API level except exactly 26 (O), where the orientation is
        // left as requested by the manifest or theme.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        window.setBackgroundDrawableResource(R.color.white110);

        init()
    }

    fun init() {
        // Only exit from the dialog, since onBackPressed is overridden to do nothing.
        findViewById<ImageView>(R.id.btn_close).onClickThrottled {
            finish()
            EggBagActivity.onShowCallback?.invoke()
        }

        findViewById<Button>(R.id.btn_open).onClickThrottled {
            // Only reads the item and the open button; nothing else happens here
            item
            findViewById<Button>(R.id.btn_open)
        }

        // Unthrottled, so every tap tries one more step; a tap at STEP5 wraps to STEP0 and the
        // count returns to the full itemCount.
        findViewById<ConstraintLayout>(R.id.btn_apply_dice).onClickUnthrottled {
            advance(false)
        }

        intent.getStringExtra("argRound")
        // The cast throws if the extra is missing or of another type, so the caller must always
        // put an EggModel under this key.
        item = intent.getSerializableExtra("argItem") as EggModel
        // Defaults to 0 when absent; then every step above STEP0 costs more than remains and the
        // dialog stays at STEP0.
        itemCount = intent.getIntExtra("argItemCount", 0)
        remainingCount = itemCount

        formatItemCount(currentStep)
        findViewById<TextView>(R.id.point_text).text =
            "${formatNumber(item.amount)} ${getString(R.string.credit_unit)}"
        updateLabels(currentStep)
        updateGauge(currentStep)
        bindDiceTouch(Step.STEP0)

        findViewById<ImageView>(R.id.btn_purchase).run {
            // The listener only swaps the pressed image and returns false, so the throttled click
            // handler below still receives the tap.
            setOnTouchListener { view, event -> onPurchaseTouch(this, view, event) }

            onClickThrottled {
            }
        }

        // The first segment passes chanceUp as keepGaugeBar, so repeated taps alternate: the first
        // goes to STEP1, the next stays at STEP0, and so on.
        findViewById<ConstraintLayout>(R.id.gauge1).onClickThrottled { moveToStep(Step.STEP0, chanceUp) }
        // Each segment passes the step below the one it lands on, because moveToStep advances once
        // from it; with enough items this tap ends on STEP2.
        findViewById<ConstraintLayout>(R.id.gauge2).onClickThrottled { moveToStep(Step.STEP1) }
        findViewById<ConstraintLayout>(R.id.gauge3).onClickThrottled { moveToStep(Step.STEP2) }
        findViewById<ConstraintLayout>(R.id.gauge4).onClickThrottled { moveToStep(Step.STEP3) }
        findViewById<ConstraintLayout>(R.id.gauge5).onClickThrottled { moveToStep(Step.STEP4) }

        // Each cross fades in over 500 ms and back out, forever; startOffset values of 0, 100 and
        // 200 ms keep the six crosses from pulsing together.
        val fadeDuration = 500L

        findViewById<ImageView>(R.id.cross_left_top).startAnimation(
            AlphaAnimation(0.0f, 1.0f).apply {
                duration = fadeDuration
                repeatMode = Animation.REVERSE
                repeatCount = Animation.INFINITE
            }
        )
        findViewById<ImageView>(R.id.cross_left_middle).startAnimation(
            AlphaAnimation(0.0f, 1.0f).apply {
                duration = fadeDuration
                startOffset = 200L
                repeatMode = Animation.REVERSE
                repeatCount = Animation.INFINITE
            }
        )
        findViewById<ImageView>(R.id.cross_left_bottom).startAnimation(
            AlphaAnimation(0.0f, 1.0f).apply {
                duration = fadeDuration
                startOffset = 100L
                repeatMode = Animation.REVERSE
                repeatCount = Animation.INFINITE
            }
        )

        findViewById<ImageView>(R.id.cross_right_top).startAnimation(
            AlphaAnimation(0.0f, 1.0f).apply {
                duration = fadeDuration
                startOffset = 200L
                repeatMode = Animation.REVERSE
                repeatCount = Animation.INFINITE
            }
        )
        findViewById<ImageView>(R.id.cross_right_middle).startAnimation(
            AlphaAnimation(0.0f, 1.0f).apply {
                duration = fadeDuration
                repeatMode = Animation.REVERSE
                repeatCount = Animation.INFINITE
            }
        )
        findViewById<ImageView>(R.id.cross_right_bottom).startAnimation(
            AlphaAnimation(0.0f, 1.0f).apply {
                duration = fadeDuration
                startOffset = 100L
                repeatMode = Animation.REVERSE
                repeatCount = Animation.INFINITE
            }
        )

        // The count event reaches a handler that does nothing, while the step event below rebuilds
        // remainingCount for appliedStep without redrawing any view.
        var disposable = EventBus.observe(EggPresenter::class.java)
                .subscribe({
                    onChanceUpCount(this, it)
                })
        // Both subscriptions are held in disposables so onDestroy can drop them and no event
        // reaches a destroyed activity.
        disposable.addTo(disposables)

        disposable = EventBus.observe(EggListWidget::class.java)
                .subscribe({
                    onChanceUpStep(this, it)
                })
        disposable.addTo(disposables)
    }

    /**
     * Sets the counter as if the user had reached step, then advances once from there. Example
     * with itemCount 100 and STEP2: remaining is 100 - 15 = 85, STEP3 costs 20, so the move
     * succeeds with 65 left. With itemCount 10 the same tap gives -5, the move fails, and the
     * check below restores appliedStep.
     */
    fun moveToStep(step: Step, keepGaugeBar: Boolean = false) {
        currentStep = step
        remainingCount = itemCount
        deductStepCost()
        advance(keepGaugeBar)
        // Computed after advance, so the value passed as keepGaugeBar on this tap is the one from
        // the previous tap.
        chanceUp = (step == Step.STEP0) && !chanceUp
        // When the items cannot pay for the picked step, nothing moves: the counter goes back to
        // the last step that took effect, as the gauge and labels still show.
        if (currentStep != appliedStep) restoreAppliedStep()
    }

    // Rebuilds the counter from scratch for the last step that took effect
    fun restoreAppliedStep() {
        currentStep = appliedStep
        remainingCount = itemCount
        // Example: appliedStep STEP3 with itemCount 100 leaves 100 - 35 = 65; no view is redrawn,
        // since they already show appliedStep.
        deductStepCost()
    }

    /**
     * cost is what entering the step charges; summed from STEP0 the totals are 0, 5, 15, 35, 70
     * and 115, and deductStepCost and costUpTo both use these sums.
     */
    enum class Step(val cost: Int) {
        STEP0(0),
        STEP1(5),
        STEP2(10),
        STEP3(20),
        STEP4(35),
        STEP5(45);
    }

    /**
     * Tries to move one step forward from currentStep, or to STEP0 when keepGaugeBar is set.
     * Views, remainingCount and appliedStep change only when the remaining count covers the next
     * step's cost; otherwise every field is left as it was.
     */
    fun advance(keepGaugeBar: Boolean) {
        findViewById<ConstraintLayout>(R.id.btn_apply_dice).isEnabled = false

        // STEP0 costs 0, so a forced return to STEP0 succeeds whenever remainingCount is not
        // negative.
        val next = if (keepGaugeBar) {
            Step.STEP0
        } else {
            when (currentStep) {
                Step.STEP0 -> Step.STEP1
                Step.STEP1 -> Step.STEP2
                Step.STEP2 -> Step.STEP3
                Step.STEP3 -> Step.STEP4
                Step.STEP4 -> Step.STEP5
                Step.STEP5 -> Step.STEP0
            }
        }

        // Example: remaining 95 at STEP1 and next STEP2 costing 10 gives 85 >= 0, so the move is
        // allowed; with 8 remaining it is refused.
        val isNextStepAvailable = (remainingCount - next.cost) >= 0
        val diceValueBubble = findViewById<ConstraintLayout>(R.id.dice_value_bubble)

        // On a refused move the bubble keeps its visibility; on success it is hidden for a forced
        // STEP0 or for the wrap from STEP5, and shown otherwise.
        if (isNextStepAvailable) {
            if (!keepGaugeBar && currentStep != Step.STEP5) {
                diceValueBubble.visibility = View.VISIBLE
            } else {
                diceValueBubble.visibility = View.INVISIBLE
            }
        }

        // updateLabels must run before the deduction: formatItemCount shows remainingCount minus
        // the step's cost, so after the deduction the label would subtract the cost twice.
        if (isNextStepAvailable) {
            currentStep = next
            updateLabels(next)
            updateGauge(next)
            remainingCount -= next.cost
            // Recorded only here, so appliedStep always names a step whose cost was covered.
            appliedStep = currentStep
        }

        // Re-enabled whether or not the move happened, so a refused move never leaves the button
        // disabled.
        findViewById<ConstraintLayout>(R.id.btn_apply_dice).isEnabled = true
    }

    /**
     * Fills the count, step number, two description halves and dice value for step; it reads
     * remainingCount through formatItemCount and at STEP0 resets it to itemCount.
     */
    fun updateLabels(step: Step) {
        findViewById<TextView>(R.id.item_count).text = formatItemCount(step)
        findViewById<TextView>(R.id.step_text).text = when (step) {
            Step.STEP0 -> "0"
            Step.STEP1 -> "1"
            Step.STEP2 -> "2"
            Step.STEP3 -> "3"
            Step.STEP4 -> "4"
            Step.STEP5 -> "5"
        }

        findViewById<TextView>(R.id.desc_front).also { descFront ->
            descFront.text = if (step == Step.STEP0) {
                var colorResId = R.color.dark_gray3

                // For Korean the STEP0 front half is bold and orange and the back half regular and
                // gray; other languages get the reverse.
                if (currentLanguage() == Locale.KOREAN.toString()) {
                    descFront.setTypeface(descFront.resources.loadFont(FontWeight.BOLD), Typeface.NORMAL)
                    colorResId = R.color.pumpkin_orange
                } else {
                    descFront.setTypeface(descFront.resources.loadFont(FontWeight.REGULAR), Typeface.NORMAL)
                }

                descFront.setTextColor(ContextCompat.getColor(this, colorResId))
                getString(R.string.egg_evolved_item_count_front_zero)
            } else {
                descFront.setTypeface(descFront.resources.loadFont(FontWeight.REGULAR), Typeface.NORMAL)
                descFront.setTextColor(ContextCompat.getColor(this, R.color.dark_gray3))
                // STEP1 to STEP3 share X3, STEP4 shows X4, and only STEP5 reaches the else branch
                // with X5.
                val multiplier = when (step) {
                    Step.STEP1 -> "X3"
                    Step.STEP2 -> "X3"
                    Step.STEP3 -> "X3"
                    Step.STEP4 -> "X4"
                    else -> "X5"
                }
                String.format(getString(R.string.egg_evolved_item_count_front), multiplier)
            }
        }

        findViewById<TextView>(R.id.desc_back).also { descBack ->
            descBack.text = if (step == Step.STEP0) {
                var colorResId = R.color.pumpkin_orange

                if (currentLanguage() == Locale.KOREAN.toString()) {
                    descBack.setTypeface(descBack.resources.loadFont(FontWeight.REGULAR), Typeface.NORMAL)
                    colorResId = R.color.dark_gray3
                    descBack.setMargins(0, 0, 0, 0)
                } else {
                    descBack.setTypeface(descBack.resources.loadFont(FontWeight.BOLD), Typeface.NORMAL)
                    descBack.setMargins(4, 0, 0, 0)
                }

                descBack.setTextColor(ContextCompat.getColor(this, colorResId))
                getString(R.string.egg_evolved_item_count_back_zero)
            } else {
                descBack.setMargins(5, 0, 0, 0)
                descBack.setTypeface(descBack.resources.loadFont(FontWeight.BOLD), Typeface.NORMAL)
                descBack.setTextColor(ContextCompat.getColor(this, R.color.pumpkin_orange))
                val probability: String
                val resId: Int
                // STEP1 and STEP2 use one string with 30% and 40%; STEP3 to STEP5 use the second
                // string with 100%.
                when (step) {
                    Step.STEP1 -> {
                        probability = "30%"
                        resId = R.string.egg_evolved_item_count_back
                    }
                    Step.STEP2 -> {
                        probability = "40%"
                        resId = R.string.egg_evolved_item_count_back
                    }
                    else -> {
                        probability = "100%"
                        resId = R.string.egg_evolved_item_count_back_2
                    }
                }
                String.format(getString(resId), probability)
            }
        }

        // STEP0 shows 0; other steps show the summed cost through that step, for example 35 for
        // STEP3.
        findViewById<TextView>(R.id.dice_value).run {
            text = when (step) {
                Step.STEP0 -> {
                    // Only the STEP0 branch sets a text size; the other branches leave the size as
                    // it currently is.
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
                    "0"
                }
                Step.STEP1 -> costUpTo(1).toString()
                Step.STEP2 -> costUpTo(2).toString()
                Step.STEP3 -> costUpTo(3).toString()
                Step.STEP4 -> costUpTo(4).toString()
                Step.STEP5 -> costUpTo(5).toString()
            }
        }
    }

    /**
     * Builds the remaining-count text; at STEP0 it also resets remainingCount to itemCount, which
     * is how wrapping to STEP0 refunds the whole count.
     */
    fun formatItemCount(step: Step): String {
        return if (step == Step.STEP0) {
            remainingCount = itemCount
            String.format(
                getString(R.string.egg_evolved_item_count),
                formatNumber(remainingCount)
            )
        } else {
            // Leaves remainingCount unchanged and assumes it does not yet include this step's
            // cost; example: 95 before STEP2 shows 85.
            String.format(
                getString(R.string.egg_evolved_item_count),
                formatNumber(remainingCount - step.cost)
            )
        }
    }

    /**
     * Picks the gauge, dice, open button background and bubble for step; only STEP0 hides the
     * bubble, and STEP0 and STEP1 share the same dice image.
     */
    fun updateGauge(step: Step) {
        when (step) {
            Step.STEP0 -> {
                findViewById<ImageView>(R.id.gauge_bar).setImageResource(R.drawable.gaugebar_0)
                findViewById<ImageView>(R.id.dice_image).setImageResource(R.drawable.item_1)
                findViewById<Button>(R.id.btn_open).setBackgroundResource(R.color.azul)
                findViewById<ConstraintLayout>(R.id.bubble).visibility = View.GONE
            }
            Step.STEP1 -> {
                findViewById<ImageView>(R.id.gauge_bar).setImageResource(R.drawable.gaugebar_1)
                findViewById<ImageView>(R.id.dice_image).setImageResource(R.drawable.item_1)
                findViewById<Button>(R.id.btn_open).setBackgroundResource(R.drawable.bg_gradient_lightgold_orangeyyellow)
                findViewById<ConstraintLayout>(R.id.bubble).visibility = View.VISIBLE
            }
            Step.STEP2 -> {
                findViewById<ImageView>(R.id.gauge_bar).setImageResource(R.drawable.gaugebar_2)
                findViewById<ImageView>(R.id.dice_image).setImageResource(R.drawable.item_2)
                findViewById<Button>(R.id.btn_open).setBackgroundResource(R.drawable.bg_gradient_orangeyyellow2_pumkinorange2)
                findViewById<ConstraintLayout>(R.id.bubble).visibility = View.VISIBLE
            }
            Step.STEP3 -> {
                findViewById<ImageView>(R.id.gauge_bar).setImageResource(R.drawable.gaugebar_3)
                findViewById<ImageView>(R.id.dice_image).setImageResource(R.drawable.item_3)
                findViewById<Button>(R.id.btn_open).setBackgroundResource(R.drawable.bg_gradient_pumkinorange3_bloodorange)
                findViewById<ConstraintLayout>(R.id.bubble).visibility = View.VISIBLE
            }
            Step.STEP4 -> {
                findViewById<ImageView>(R.id.gauge_bar).setImageResource(R.drawable.gaugebar_4)
                findViewById<ImageView>(R.id.dice_image).setImageResource(R.drawable.item_4)
                findViewById<Button>(R.id.btn_open).setBackgroundResource(R.drawable.bg_gradient_regorange_red)
                findViewById<ConstraintLayout>(R.id.bubble).visibility = View.VISIBLE
            }
            Step.STEP5 -> {
                findViewById<ImageView>(R.id.gauge_bar).setImageResource(R.drawable.gaugebar_5)
                findViewById<ImageView>(R.id.dice_image).setImageResource(R.drawable.item_5)
                findViewById<Button>(R.id.btn_open).setBackgroundResource(R.drawable.bg_gradient_lightgold_redorange_red2)
                findViewById<ConstraintLayout>(R.id.bubble).visibility = View.VISIBLE
            }
        }

        // Rebinding makes the pressed dice image match the step now shown.
        bindDiceTouch(step)
    }

    // Sum of the step costs from the first step up to the given index, inclusive
    fun costUpTo(index: Int): Int {
        // Indexes the costs by ordinal, so index must be 0 to 5; costUpTo(4) gives 0 + 5 + 10 + 20
        // + 35 = 70.
        val costs = Step.values().map(Step::cost)
        var total = 0
        for (i in 0..index) {
            total += costs[i]
        }
        return total
    }

    /**
     * Replaces any earlier touch listener on the dice button; the new one keeps step fixed until
     * the next rebind.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun bindDiceTouch(step: Step) {
        findViewById<ConstraintLayout>(R.id.btn_apply_dice)
                .setOnTouchListener { view, event -> onDiceTouch(step, this, view, event) }
    }

    // Subtracts the combined cost of all steps up to the current one
    fun deductStepCost() {
        when (currentStep) {
            Step.STEP0 -> {}
            Step.STEP1 -> remainingCount -= Step.STEP1.cost
            Step.STEP2 -> remainingCount -= (Step.STEP1.cost + Step.STEP2.cost)
            // Example: STEP3 subtracts 5 + 10 + 20 = 35, the same total as costUpTo(3), since
            // STEP0 adds nothing.
            Step.STEP3 -> remainingCount -= (Step.STEP1.cost + Step.STEP2.cost + Step.STEP3.cost)
            Step.STEP4 -> remainingCount -= (Step.STEP1.cost + Step.STEP2.cost + Step.STEP3.cost + Step.STEP4.cost)
            Step.STEP5 -> remainingCount -= (Step.STEP1.cost + Step.STEP2.cost + Step.STEP3.cost + Step.STEP4.cost + Step.STEP5.cost)
        }
    }

    override fun onBackPressed() {
        // Back press is ignored so the dialog stays open
    }

    /**
     * Zero animations remove the exit transition so the dialog closes without a visible animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    /**
     * Cleared before super so the step-event handler cannot call restoreAppliedStep during or
     * after teardown.
     */
    override fun onDestroy() {
        this.disposables.clear()
        super.onDestroy()
    }

    companion object {
        @Suppress("UNUSED_PARAMETER")
        @JvmStatic
        fun onChanceUpCount(activity: EvolvedEggDialogActivity, event: EggPresenter) {
            // The count event changes nothing in this dialog
        }

        /**
         * Any step event undoes the counter to appliedStep; the event's contents are not read.
         */
        @Suppress("UNUSED_PARAMETER")
        @JvmStatic
        fun onChanceUpStep(activity: EvolvedEggDialogActivity, event: EggListWidget) {
            activity.restoreAppliedStep()
        }

        /**
         * Shows the pressed dice image while the finger is down or moving, and the normal image
         * for every other action, such as up or cancel.
         */
        @Suppress("UNUSED_PARAMETER")
        @JvmStatic
        fun onDiceTouch(step: Step, activity: EvolvedEggDialogActivity, view: View, event: MotionEvent): Boolean {
            run {
                val diceImage = activity.findViewById<ImageView>(R.id.dice_image)

                if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE) {
                    diceImage.setImageResource(
                            when (step) {
                                Step.STEP0 -> R.drawable.item_1_on
                                Step.STEP1 -> R.drawable.item_1_on
                                Step.STEP2 -> R.drawable.item_2_on
                                Step.STEP3 -> R.drawable.item_3_on
                                Step.STEP4 -> R.drawable.item_4_on
                                Step.STEP5 -> R.drawable.item_5_on
                            }
                    )
                } else {
                    diceImage.setImageResource(
                            when (step) {
                                Step.STEP0 -> R.drawable.item_1
                                Step.STEP1 -> R.drawable.item_1
                                Step.STEP2 -> R.drawable.item_2
                                Step.STEP3 -> R.drawable.item_3
                                Step.STEP4 -> R.drawable.item_4
                                Step.STEP5 -> R.drawable.item_5
                            }
                    )
                }
            }

            // Not consuming the event lets the button's own click handling run, which is what
            // triggers advance.
            return false
        }

        /**
         * Same pressed and normal swap as the dice, applied to the purchase button image passed
         * in.
         */
        @Suppress("UNUSED_PARAMETER")
        @JvmStatic
        fun onPurchaseTouch(imgView: ImageView, view: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                    imgView.setImageResource(R.drawable.buy_btn_on)
                }
                else -> {
                    imgView.setImageResource(R.drawable.buy_btn)
                }
            }

            // Returning false leaves the tap for the throttled click handler set in init.
            return false
        }
    }
}
