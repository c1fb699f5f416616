/*
 * Shows the result of opening an egg in one of three modes chosen by an intent extra. In roulette
 * mode, startRatePaging builds a 20-item reel of multiplier images whose last item is the target
 * rate, and a 100 ms interval drives scrollPointRecycler through it with growing delays and slower
 * scrolls. The final tick stops the interval; three seconds later hidePointRecycler fades the reel
 * and runPointSequence steps the egg frame through six images. Frame 2 starts the light burst in
 * startLightAnimation, whose center light ends by calling resetLights, which hides the effects and
 * calls showResultDialog. The other two modes go straight from init to showResultDialog, which
 * needs point, status, option and, in roulette mode, multiple to be set by onCreate and init
 * first.
 */
package com.daldevio.adappterap.presentation.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import app.ads.unity.UnityAdManager
import app.ads.error.AdErrorDialog
import app.dialog.finish.FinishOpenEggAction
import app.dialog.finish.OpenEggBase
import app.dialog.finish.OpenEggLoadImageAction
import app.dialog.finish.RotateAnimator
import app.di.components.EggBagWidget
import app.di.components.EventBus
import app.model.egg.MultipleModel
import app.ui.widget.onClickThrottled
import app.auth.formatNumber
import com.daldevio.adappterap.R
import com.daldevio.adappterap.presentation.egg.EggBagActivity
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import app.ui.widget.runSafely
import app.ui.widget.showToast

/**
 * Full-screen result screen for an opened egg, marked for Hilt injection and built on OpenEggBase,
 * which supplies disposables. onCreate reads the intent extras and calls init, which picks one of
 * the Option flows. Back press is swallowed, so the screen closes only through the close, ad and
 * confirm buttons or the ad-load callback, each through finish without a transition animation.
 */
@AndroidEntryPoint
class OpenEggActivity : OpenEggBase() {

    /**
     * Created in init before any roulette paging starts; startRatePaging reads and writes its rate
     * lists, so it must not run before init.
     */
    private lateinit var pointRecyclerAdapter: PointRecyclerAdapter
    /**
     * Holds only the paging interval, which scrollPointRecycler clears when the reel stops. It sits
     * in disposables, so onDestroy stops it too.
     */
    private val pagingDisposables = CompositeDisposable().also { disposables.add(it) }
    /**
     * Period of the paging interval in milliseconds; ticks 0 to 14 therefore arrive about 100 ms
     * apart, since delayForPage adds nothing to them.
     */
    private val pagingInterval = 100L
    /**
     * Taken from argPk in onCreate, -1 when absent; the ad button hands it to
     * UnityAdManager.lastShownType.
     */
    private var eggPk = -1
    /**
     * Taken from argPoint. Outside roulette mode showResultDialog shows it as the credit amount,
     * and in every mode it picks triple wording for 500 or less and double wording above, so the
     * -1 default also gets triple.
     */
    private var point = -1
    /**
     * Taken from argStatus; only the value 3 switches the dialog title to the completed-roulette
     * text, and every other value, -1 included, gets the congratulations title.
     */
    private var status = -1
    /**
     * Null when argDiceStep is missing or not a Step. STEP3, STEP4 and STEP5 raise the lowest
     * rates on the reel and show rotating badge images; any other value leaves the reel as it is.
     */
    private var diceStep: EvolvedEggDialogActivity.Step? = null

    /**
     * Read from argMultiple only in roulette mode. When it stays null, init shows an error toast
     * and no paging starts, so showResultDialog, which dereferences it in that mode, is not
     * reached through the reel.
     */
    private var multiple: MultipleModel? = null
    /**
     * Set only inside the matching init branch; showResultDialog reads it, so it must run after
     * init has taken one of the three branches, or the lateinit access throws.
     */
    private lateinit var option: Option
    /**
     * Kept in a field so scrollPointRecycler can raise its scrollSpeed and slow the last scrolls
     * of the reel.
     */
    private lateinit var speedyLinearLayoutManager: SpeedyLinearLayoutManager

    /**
     * Runs startLightAnimation on the main thread; showEggFrame calls this when the egg frame
     * reaches image 2.
     */
    @SuppressLint("CheckResult")
    private fun startEggFrameAnimation() {
        Observable.just(1)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe {
                startLightAnimation(this, it)
            }
    }

    /**
     * Fills and reveals the point_dialog card: the title comes from status, the ad button wording
     * from point, the amount from multiple in roulette mode or point otherwise, and a skin or
     * yellow theme from option. init calls it directly for NO_ROULETTE and NORMAL_EGG, and
     * resetLights calls it at the end of the roulette's light burst. Example: option NO_ROULETTE,
     * status 1, point 800 gives the congratulations title, the double-reward button text and 800
     * formatted with the credit unit.
     */
    private fun showResultDialog(){
        val dialog = findViewById<CardView>(R.id.point_dialog)
        val title: String
        val btnText1: String
        val btnText2: String

        if (status != 3) {
            title = getString(R.string.golden_egg_dialog_congratulations)
            findViewById<TextView>(R.id.dialog_message).text = title
        } else {
            title = getString(R.string.golden_egg_dialog_complete_roulette)
            findViewById<TextView>(R.id.dialog_message).text = title
        }
        // The boundary is inclusive: 500 still gets the triple text and 501 the double text.
        if (point <= 500) {
            btnText1 = getString(R.string.golden_egg_dialog_get_triple_front)
            btnText2 = getString(R.string.golden_egg_dialog_get_triple_back)
        } else {
            btnText1 = getString(R.string.golden_egg_dialog_get_double_front)
            btnText2 = getString(R.string.golden_egg_dialog_get_double_back)
        }
        findViewById<TextView>(R.id.btn_ad_text_front).text = btnText1
        findViewById<TextView>(R.id.btn_ad_text_back).text = btnText2

        // In roulette mode the amount shown is multiple.amount rather than point; the non-null
        // assertion holds because paging, the only way here in this mode, starts only when
        // multiple is set.
        val eggPoint = when (option) {
            Option.WITH_ROULETTE -> {
                formatNumber(multiple!!.amount) + " " + getString(R.string.credit_unit)
            }

            else -> {
                formatNumber(point) + " " + getString(R.string.credit_unit)
            }
        }

        findViewById<TextView>(R.id.egg_point).text = eggPoint
        dialog.elevation = -1f
        dialog.visibility = View.VISIBLE

        // Shared by the six star animations below. Each fades in over 500 ms, REVERSE with
        // INFINITE repeats makes it blink without end, and the start offsets of 0, 100 and 200 ms
        // differ within each column, so no two stars in the same column flash together.
        val duration = 500L
        // NORMAL_EGG gets the skin-colored stars, the plain egg image and no shadow; both other
        // options get yellow stars, the gold egg and a visible shadow.
        if (option == Option.NORMAL_EGG) {
            findViewById<ImageView>(R.id.cross_left_top).setImageResource(R.drawable.ic_t_l_skin)
            findViewById<ImageView>(R.id.cross_left_middle).setImageResource(R.drawable.ic_t_l_skin)
            findViewById<ImageView>(R.id.cross_left_bottom).setImageResource(R.drawable.ic_t_l_skin)
            findViewById<ImageView>(R.id.cross_right_top).setImageResource(R.drawable.ic_t_l_skin)
            findViewById<ImageView>(R.id.cross_right_middle).setImageResource(R.drawable.ic_t_l_skin)
            findViewById<ImageView>(R.id.cross_right_bottom).setImageResource(R.drawable.ic_t_l_skin)
            findViewById<ImageView>(R.id.egg_image0).setImageResource(R.drawable.popup_egg_m_02)
            findViewById<ConstraintLayout>(R.id.egg_icon_shadow).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.cross_left_top).setImageResource(R.drawable.ic_t_l_yellow)
            findViewById<ImageView>(R.id.cross_left_middle).setImageResource(R.drawable.ic_t_l_yellow)
            findViewById<ImageView>(R.id.cross_left_bottom).setImageResource(R.drawable.ic_t_l_yellow)
            findViewById<ImageView>(R.id.cross_right_top).setImageResource(R.drawable.ic_t_l_yellow)
            findViewById<ImageView>(R.id.cross_right_middle).setImageResource(R.drawable.ic_t_l_yellow)
            findViewById<ImageView>(R.id.cross_right_bottom).setImageResource(R.drawable.ic_t_l_yellow)
            findViewById<ImageView>(R.id.egg_image0).setImageResource(R.drawable.gold_egg_m_popup)
            findViewById<ConstraintLayout>(R.id.egg_icon_shadow).visibility = View.VISIBLE
        }

        // Left Top | STAR
        val leftTopStarLight = findViewById<ImageView>(R.id.cross_left_top)
        val leftTopStarLightAnimation = AlphaAnimation(0.0f, 1.0f).apply {
            this.duration = duration
            this.repeatMode = Animation.REVERSE
            this.repeatCount = Animation.INFINITE
            this.startOffset = 100L
        }
        leftTopStarLight.startAnimation(leftTopStarLightAnimation)

        // Left Middle | STAR
        val leftMiddleStarLight = findViewById<ImageView>(R.id.cross_left_middle)
        val leftMiddleStarLightAnimation = AlphaAnimation(0.0f, 1.0f).apply {
            this.duration = duration
            this.repeatMode = Animation.REVERSE
            this.repeatCount = Animation.INFINITE
            this.startOffset = 200L
        }
        leftMiddleStarLight.startAnimation(leftMiddleStarLightAnimation)

        // Left Bottom | STAR
        val leftBottomStarLight = findViewById<ImageView>(R.id.cross_left_bottom)
        val leftBottomStarLightAnimation = AlphaAnimation(0.0f, 1.0f).apply {
            this.duration = duration
            this.repeatMode = Animation.REVERSE
            this.repeatCount = Animation.INFINITE
        }
        leftBottomStarLight.startAnimation(leftBottomStarLightAnimation)

        // Right Top | STAR
        val rightTopStarLight = findViewById<ImageView>(R.id.cross_right_top)
        val rightTopStarLightAnimation = AlphaAnimation(0.0f, 1.0f).apply {
            this.duration = duration
            this.repeatMode = Animation.REVERSE
            this.repeatCount = Animation.INFINITE
            this.startOffset = 200L
        }
        rightTopStarLight.startAnimation(rightTopStarLightAnimation)

        // Right Middle | STAR
        val rightMiddleStarLight = findViewById<ImageView>(R.id.cross_right_middle)
        val rightMiddleStarLightAnimation = AlphaAnimation(0.0f, 1.0f).apply {
            this.duration = duration
            this.repeatMode = Animation.REVERSE
            this.repeatCount = Animation.INFINITE
        }
        rightMiddleStarLight.startAnimation(rightMiddleStarLightAnimation)

        // Right Bottom | STAR
        val rightBottomStarLight = findViewById<ImageView>(R.id.cross_right_bottom)
        val rightBottomStarLightAnimation = AlphaAnimation(0.0f, 1.0f).apply {
            this.duration = duration
            this.repeatMode = Animation.REVERSE
            this.repeatCount = Animation.INFINITE
            this.startOffset = 100L
        }
        rightBottomStarLight.startAnimation(rightBottomStarLightAnimation)
    }

    /**
     * Steps the egg frame through images 1 to 6 after the reel is hidden. concatMap waits for each
     * delay in turn, so with delayByStep's 200, 200, 200, 100, 100 and 100 ms the frames land
     * about 200, 400, 600, 700, 800 and 900 ms after the call.
     */
    private fun runPointSequence() {
        Observable.just(1, 2, 3, 4, 5, 6)
            .subscribeOn(Schedulers.computation())
            .concatMap { delayByStep(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                showEggFrame(this, it)
            }
            .addTo(disposables)
    }

    /**
     * Builds the reel for roulette mode and starts scrolling it so it stops on rate. The reel is
     * allRates shuffled (15 items) followed by the five-item rates list arranged so that rate
     * comes last, giving 20 items and lastIndex 19. Example with no dice step: rates shuffled to
     * [X5, X2, X10, X3, X4] loses its X2 and gains X2 at the end, so the reel ends X5, X10, X3,
     * X4, X2.
     */
    private fun startRatePaging(rate: Rate) {
        pointRecyclerAdapter.also { adapter ->
            var rates = mutableListOf(
                Rate.X2, Rate.X3, Rate.X4, Rate.X5, Rate.X10
            )
            // Each higher step swaps the lower rates for random picks from a pool without them:
            // STEP3 replaces X2 from x3Rates, STEP4 replaces X2 and X3 from x4Rates, and STEP5
            // replaces X2 to X4 from x5Rates. allRates is written back on the adapter, so a second
            // call would start from the already raised list.
            when(diceStep) {
                EvolvedEggDialogActivity.Step.STEP3 -> {
                    adapter.allRates = adapter.allRates.map {
                        if (it == Rate.X2) adapter.x3Rates.random() else it
                    }.toMutableList()
                    rates = rates.map {
                        if (it == Rate.X2) adapter.x3Rates.random() else it
                    }.toMutableList()
                }
                EvolvedEggDialogActivity.Step.STEP4 -> {
                    adapter.allRates = adapter.allRates.map {
                        if (it == Rate.X2 || it == Rate.X3) adapter.x4Rates.random() else it
                    }.toMutableList()
                    rates = rates.map {
                        if (it == Rate.X2 || it == Rate.X3) adapter.x4Rates.random() else it
                    }.toMutableList()
                }
                EvolvedEggDialogActivity.Step.STEP5 -> {
                    adapter.allRates = adapter.allRates.map {
                        if (it == Rate.X2 || it == Rate.X3 || it == Rate.X4) adapter.x5Rates.random() else it
                    }.toMutableList()
                    rates = rates.map {
                        if (it == Rate.X2 || it == Rate.X3 || it == Rate.X4) adapter.x5Rates.random() else it
                    }.toMutableList()
                }
                else -> {}
            }
            // The target is moved to the end without changing the list length. An existing copy is
            // removed, or, when the step mapping has replaced every copy, the last element is
            // dropped; then rate is appended. remove drops only the first copy, so duplicates left
            // by the step mapping stay in the tail.
            adapter.displayRates = adapter.allRates.shuffled().toMutableList().also {  newList ->
                rates.shuffle()
                if (rates.contains(rate)) {
                    rates.remove(rate)
                } else {
                    rates.removeAt(rates.lastIndex)
                }
                rates.add(rate)
                newList.addAll(rates)
            }
            // Read after displayRates is set; scrollPointRecycler treats lastIndex + 1 as the
            // signal to stop, so with 20 items tick 20 ends paging.
            val lastIndex = pointRecyclerAdapter.displayRates.lastIndex
            // Ticks below this value get no extra delay in delayForPage.
            val pageLimit = 15

            // Shows one, two or three rotating badge images, one for each rate that the same step
            // removed from the reel above.
            when (diceStep) {
                EvolvedEggDialogActivity.Step.STEP3 -> {
                    findViewById<ImageView>(R.id.x2).visibility = View.VISIBLE
                    RotateAnimator().rotate(findViewById<ImageView>(R.id.x2), 2, 180f)
                }
                EvolvedEggDialogActivity.Step.STEP4 -> {
                    findViewById<ImageView>(R.id.x2).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.x3).visibility = View.VISIBLE
                    RotateAnimator().rotate(findViewById<ImageView>(R.id.x2), 2, 180f)
                    RotateAnimator().rotate(findViewById<ImageView>(R.id.x3), 3, 180f)
                }
                EvolvedEggDialogActivity.Step.STEP5 -> {
                    findViewById<ImageView>(R.id.x2).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.x3).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.x4).visibility = View.VISIBLE
                    RotateAnimator().rotate(findViewById<ImageView>(R.id.x2), 2, 180f)
                    RotateAnimator().rotate(findViewById<ImageView>(R.id.x3), 3, 180f)
                    RotateAnimator().rotate(findViewById<ImageView>(R.id.x4), 4, 270f)
                }
                else -> {}
            }

            // Ticks 0 to 20 reach scrollPointRecycler in order because concatMap waits for each
            // delay. Ticks 0 to 14 pass at once, 15 to 17 wait 300 ms each, and 18 to 20 wait 600
            // ms each. Tick 20 is lastIndex + 1, which ends paging. The subscription is kept in
            // pagingDisposables so that branch can stop the interval.
            Observable.interval(pagingInterval, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .filter { isWithinPagingLimit(it) }
                .concatMap { delayForPage(pageLimit, it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Runs on the main thread with the tick already narrowed to Int by
                    // delayForPage.
                    scrollPointRecycler(lastIndex, this@OpenEggActivity, it)
                })
                .addTo(pagingDisposables)
        }
    }

    /**
     * Wires the reel and the buttons, then picks the flow for the Option in argOption. It must run
     * after setContentView because every view here is looked up by id.
     */
    private fun init() {

        pointRecyclerAdapter = PointRecyclerAdapter()
        // The adapter and layout manager are attached before any flow runs, so startRatePaging can
        // fill displayRates on a list that is already wired.
        speedyLinearLayoutManager = SpeedyLinearLayoutManager(findViewById<RecyclerView>(R.id.egg_point_recycler).context).also {
            findViewById<RecyclerView>(R.id.egg_point_recycler).layoutManager = it
        }
        findViewById<RecyclerView>(R.id.egg_point_recycler).adapter = pointRecyclerAdapter
        // Returning true consumes every touch, so the user cannot drag the reel; only programmatic
        // smooth scrolls move it.
        findViewById<RecyclerView>(R.id.egg_point_recycler).setOnTouchListener { v, _ ->  true }

        // The when has no else branch, so a missing or unknown argOption runs none of the flows
        // and leaves option unset.
        intent.getSerializableExtra("argOption").let {
            when (it) {
                Option.WITH_ROULETTE -> {
                    option = Option.WITH_ROULETTE
                    // Same blinking pattern as the dialog stars, here on the roulette frame's
                    // cross lights, with offsets of 0, 100 and 200 ms; resetLights later clears
                    // and hides all six.
                    val duration = 500L
                    // Left Top | Lights
                    findViewById<ImageView>(R.id.egg_open_cross_left_top).also { lightImage ->
                        val animation = AlphaAnimation(0.0f, 1.0f)
                        animation.duration = duration
                        animation.repeatMode = Animation.REVERSE
                        animation.repeatCount = Animation.INFINITE
                        lightImage.startAnimation(animation)
                    }
                    // Left Middle | Lights
                    findViewById<ImageView>(R.id.egg_open_cross_left_middle).also { lightImage ->
                        val animation = AlphaAnimation(0.0f, 1.0f)
                        animation.duration = duration
                        animation.startOffset = 100L
                        animation.repeatMode = Animation.REVERSE
                        animation.repeatCount = Animation.INFINITE
                        lightImage.startAnimation(animation)
                    }
                    // Left Bottom | Lights
                    findViewById<ImageView>(R.id.egg_open_cross_left_bottom).also { lightImage ->
                        val animation = AlphaAnimation(0.0f, 1.0f)
                        animation.duration = duration
                        animation.startOffset = 200L
                        animation.repeatMode = Animation.REVERSE
                        animation.repeatCount = Animation.INFINITE
                        lightImage.startAnimation(animation)
                    }
                    // Right Top | Lights
                    findViewById<ImageView>(R.id.egg_open_cross_right_top).also { lightImage ->
                        val animation = AlphaAnimation(0.0f, 1.0f)
                        animation.duration = duration
                        animation.startOffset = 200L
                        animation.repeatMode = Animation.REVERSE
                        animation.repeatCount = Animation.INFINITE
                        lightImage.startAnimation(animation)
                    }
                    // Right Middle | Lights
                    findViewById<ImageView>(R.id.egg_open_cross_right_middle).also { lightImage ->
                        val animation = AlphaAnimation(0.0f, 1.0f)
                        animation.duration = duration
                        animation.repeatMode = Animation.REVERSE
                        animation.repeatCount = Animation.INFINITE
                        lightImage.startAnimation(animation)
                    }
                    // Right Bottom | Lights
                    findViewById<ImageView>(R.id.egg_open_cross_right_bottom).also { lightImage ->
                        val animation = AlphaAnimation(0.0f, 1.0f)
                        animation.duration = duration
                        animation.startOffset = 100L
                        animation.repeatMode = Animation.REVERSE
                        animation.repeatCount = Animation.INFINITE
                        lightImage.startAnimation(animation)
                    }

                    // Any non-null extra is cast to MultipleModel, and an extra of another type
                    // throws ClassCastException here.
                    intent.getSerializableExtra("argMultiple")?.let { data ->
                        multiple = data as MultipleModel
                    }

                    // Roulette: x2
                    if (multiple != null) {
                        startRatePaging(Rate.X2)
                        // The reel fades to full opacity over 150 ms after a 220 ms delay, while
                        // the paging interval is already ticking.
                        findViewById<RecyclerView>(R.id.egg_point_recycler).animate().alpha(1f).setDuration(150).setStartDelay(220).start()
                    } else {
                        // Without multiple, paging never starts, so the light burst and
                        // showResultDialog do not run in this flow; the buttons still work.
                        val message = getString(R.string.egg_server_error)
                        this.showToast(message, Toast.LENGTH_SHORT).show()
                    }
                }
                // Shows the result dialog at once with the roulette frame hidden; INVISIBLE keeps
                // the frame's space in the layout.
                Option.NO_ROULETTE -> {
                    option = Option.NO_ROULETTE
                    // 포인트 다이얼로그를 보여줘야 함
                    findViewById<CardView>(R.id.point_dialog).visibility = View.VISIBLE
                    // 룰렛 프레임 가리기
                    findViewById<ConstraintLayout>(R.id.roulette_frame).visibility = View.INVISIBLE

                    showResultDialog()
                }
                // Same as NO_ROULETTE, except that showResultDialog switches to the skin-colored
                // theme for this option.
                Option.NORMAL_EGG -> {
                    option = Option.NORMAL_EGG
                    // 포인트 다이얼로그를 보여줘야 함
                    findViewById<CardView>(R.id.point_dialog).visibility = View.VISIBLE
                    // 룰렛 프레임 가리기
                    findViewById<ConstraintLayout>(R.id.roulette_frame).visibility = View.INVISIBLE

                    showResultDialog()
                }
            }
        }

        // Replaces any earlier callback on the shared UnityAdManager; whenever it fires, this
        // screen finishes, whatever the three Int arguments are.
        UnityAdManager.onLoadCallback = { _: Int, _: Int, _: Int ->
            finish()
        }
        // Closing posts an EggBagWidget event before finishing, then asks the egg bag screen, if
        // it registered a callback, to show again.
        findViewById<ConstraintLayout>(R.id.btn_close).onClickThrottled {
            EventBus.post(EggBagWidget())
            finish()
            EggBagActivity.onShowCallback?.invoke()
        }

        // Hands the ad flow to other code: an error confirm runs FinishOpenEggAction for this
        // screen, the egg's pk is recorded as the last shown type, and this screen finishes at
        // once.
        findViewById<ConstraintLayout>(R.id.btn_ad).onClickThrottled {
            AdErrorDialog.onConfirmClickListener = FinishOpenEggAction(this)
            UnityAdManager.lastShownType = eggPk
            finish()
        }

        // Confirm shows the egg bag screen again, as close does, but without posting the
        // EggBagWidget event.
        findViewById<ConstraintLayout>(R.id.btn_confirm).onClickThrottled {
            EggBagActivity.onShowCallback?.invoke()
            finish()
        }
    }

    /**
     * Multipliers on the reel; onBindViewHolder maps each one to its drawable.
     */
    enum class Rate { X2, X3, X4, X5, X10 }

    /**
     * Flows chosen by argOption: WITH_ROULETTE runs the reel and the light burst before the
     * dialog, and the other two show the dialog at once and differ only in the dialog theme.
     */
    enum class Option { WITH_ROULETTE, NO_ROULETTE, NORMAL_EGG }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_open_egg)
        // Asks the egg bag screen, through its static callback, to hide while this one is shown;
        // the close and confirm buttons invoke onShowCallback to bring it back.
        EggBagActivity.onHideCallback?.invoke()

        window.setBackgroundDrawableResource(R.color.white110)

        // pickup arguments for new activity
        eggPk = intent.getIntExtra("argPk", -1)
        point = intent.getIntExtra("argPoint", -1)
        status = intent.getIntExtra("argStatus", -1)
        intent.getStringExtra("argRound")

        // as? yields null for a missing extra or one of another type, which the step checks treat
        // as no step.
        diceStep = intent.getSerializableExtra("argDiceStep") as? EvolvedEggDialogActivity.Step

        // init runs last because its flows read point, status and diceStep, which must already
        // hold the extras.
        init()
    }

    override fun onBackPressed() {
        // Back press is ignored on this screen
    }

    override fun finish() {
        super.finish()
        // Called after super.finish so the closing activity leaves without the default exit
        // transition; every close path in this screen goes through here.
        overridePendingTransition(0, 0)
    }

    /**
     * Inner class, so it can reach the activity's views. allRates and the three step pools are
     * inputs for startRatePaging, and displayRates, the list actually shown, stays empty until
     * startRatePaging fills it.
     */
    inner class PointRecyclerAdapter : RecyclerView.Adapter<PointRecyclerAdapter.RateViewHolder>() {

        /**
         * Three copies of each multiplier, 15 items, forming the shuffled head of the reel before
         * the five-item tail is appended.
         */
        var allRates = mutableListOf(
            Rate.X2, Rate.X3, Rate.X4, Rate.X5, Rate.X10, Rate.X2, Rate.X3, Rate.X4, Rate.X5, Rate.X10, Rate.X2, Rate.X3, Rate.X4, Rate.X5, Rate.X10
        )

        /**
         * Replacement pools for the dice steps; each one leaves out the rates its step removes, so
         * a replacement never brings a removed rate back.
         */
        var x3Rates = mutableListOf(Rate.X3, Rate.X4, Rate.X5, Rate.X10)

        var x4Rates = mutableListOf(Rate.X4, Rate.X5, Rate.X10)

        var x5Rates = mutableListOf(Rate.X5, Rate.X10)


        var displayRates = mutableListOf<Rate>()

        private val activity = this@OpenEggActivity

        inner class RateViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val rateImage: ImageView = view.findViewById(R.id.point_rate)
        }

        /**
         * Zero until startRatePaging fills displayRates, so the list shows nothing before then.
         */
        override fun getItemCount(): Int = displayRates.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RateViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_egg_point, parent, false)
            return RateViewHolder(view)
        }

        override fun onBindViewHolder(holder: RateViewHolder, position: Int) {
            // runSafely wraps the image-load action, which receives the drawable for this
            // position's rate and the holder.
            runSafely(OpenEggLoadImageAction(
                when (displayRates[position]) {
                    Rate.X2 -> R.drawable.x2
                    Rate.X3 -> R.drawable.x3
                    Rate.X4 -> R.drawable.x4
                    Rate.X5 -> R.drawable.x5
                    Rate.X10 -> R.drawable.x10
                },
                holder
            ))

            // Binding the first row asks the list to smooth-scroll to position 0, through
            // SpeedyLinearLayoutManager at its current scrollSpeed.
            if (position == 0) {
                activity.run {
                    findViewById<RecyclerView>(R.id.egg_point_recycler).smoothScrollToPosition(0)
                }
            }
        }
    }

    /**
     * LinearLayoutManager whose smooth scrolls run at a speed set by scrollSpeed, so the reel can
     * slow down as it nears its end.
     */
    class SpeedyLinearLayoutManager(context: Context) : LinearLayoutManager(context) {
        private val baseSpeed = 400f
        /**
         * Divided by the screen density in calculateSpeedPerPixel, so a larger value means a
         * slower scroll; scrollPointRecycler raises it by 800 on its last two scroll ticks.
         */
        var scrollSpeed = baseSpeed

        /**
         * Each call builds a new LinearSmoothScroller that reads scrollSpeed, so a change to
         * scrollSpeed reaches the next scroll started after it.
         */
        override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
            val smoothScroller: LinearSmoothScroller =
                object : LinearSmoothScroller(recyclerView.context) {
                    // point 속도가 시작과 끝을 서로 다르게
                    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                        // The scroller treats the result as milliseconds to cover one pixel.
                        // Example at 420 dpi: 400 gives about 0.95 ms per pixel, and after two
                        // raises 2000 gives about 4.76 ms, five times slower.
                        return scrollSpeed / displayMetrics.densityDpi
                    }
                }
            smoothScroller.targetPosition = position
            startSmoothScroll(smoothScroller)
        }
    }

    /**
     * The helpers take the activity as a parameter. The effects run in the order showEggFrame,
     * startLightAnimation, resetLights, showResultDialog.
     */
    companion object {

        /**
         * Plays the light burst. Nine side lights grow from 0.15 to 8 times their size over 1800
         * ms while fading to full opacity over 450 ms, and two center lights scale up on their own
         * timers. The center light's end action calls resetLights about 700 ms after this call,
         * which hides every effect and opens the result dialog.
         */
        private fun startLightAnimation(activity: OpenEggActivity, event: Int?) {
            val scaleDuration = 1800L
            val alphaDuration = scaleDuration / 4
            // Top Right | Half Light
            val topRightLightAnimation = ScaleAnimation(
                0.15f, 8f, 0.15f, 8f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f
            ).apply {
                    // The pivot of this animation is the view's left edge and bottom, so the light
                    // grows up and to the right; the other two animations pivot on the top-left
                    // and top-right corners to grow down-right and down-left.
                    this.duration = scaleDuration
                    this.startOffset = 0
                    // One Animation instance drives the three top-right views, so they share this
                    // listener. On end it hides six of the nine side lights, the ones without a 3
                    // in their id, while resetLights hides all nine.
                    setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation?) {
                        }

                        override fun onAnimationEnd(animation: Animation?) {
                            activity.findViewById<ImageView>(R.id.light_top_right).visibility = View.GONE
                            activity.findViewById<ImageView>(R.id.light_top_right2).visibility = View.GONE
                            activity.findViewById<ImageView>(R.id.light_bottom_right).visibility = View.GONE
                            activity.findViewById<ImageView>(R.id.light_bottom_right2).visibility = View.GONE
                            activity.findViewById<ImageView>(R.id.light_bottom_left).visibility = View.GONE
                            activity.findViewById<ImageView>(R.id.light_bottom_left2).visibility = View.GONE
                        }
                        override fun onAnimationRepeat(animation: Animation?) {
                        }
                    })
                }
            // Bottom Right | Half Light
            val bottomRightLightAnimation = ScaleAnimation(
                0.15f, 8f, 0.15f, 8f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f
            ).apply {
                this.duration = scaleDuration
                this.startOffset = 0
            }

            // Bottom Left | Half Light
            val bottomLeftLightAnimation = ScaleAnimation(
                0.15f, 8f, 0.15f, 8f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f
            ).apply {
                this.duration = scaleDuration
                this.startOffset = 0
            }

            // Each view is made visible, given its shared scale animation, and faded toward full
            // opacity through its ViewPropertyAnimator, which runs alongside the scale.
            activity.findViewById<ImageView>(R.id.light_top_right).also {
                it.visibility = View.VISIBLE
                it.startAnimation(topRightLightAnimation)
                it.animate()
                    .setDuration(alphaDuration)
                    .setStartDelay(0)
                    .alpha(1.0f)
                    .start()
            }
            activity.findViewById<ImageView>(R.id.light_top_right2).also {
                it.visibility = View.VISIBLE
                it.startAnimation(topRightLightAnimation)
                it.animate()
                    .setDuration(alphaDuration)
                    .setStartDelay(0)
                    .alpha(1.0f)
                    .start()
            }
            activity.findViewById<ImageView>(R.id.light_top_right3).also {
                it.visibility = View.VISIBLE
                it.startAnimation(topRightLightAnimation)
                it.animate()
                    .setDuration(alphaDuration)
                    .setStartDelay(0)
                    .alpha(1.0f)
                    .start()
            }
            activity.findViewById<ImageView>(R.id.light_bottom_right).also {
                it.visibility = View.VISIBLE
                it.startAnimation(bottomRightLightAnimation)
                it.animate()
                    .setDuration(alphaDuration)
                    .setStartDelay(0)
                    .alpha(1.0f)
                    .start()
            }
            activity.findViewById<ImageView>(R.id.light_bottom_right2).also {
                it.visibility = View.VISIBLE
                it.startAnimation(bottomRightLightAnimation)
                it.animate()
                    .setDuration(alphaDuration)
                    .setStartDelay(0)
                    .alpha(1.0f)
                    .start()
            }
            activity.findViewById<ImageView>(R.id.light_bottom_right3).also {
                it.visibility = View.VISIBLE
                it.startAnimation(bottomRightLightAnimation)
                it.animate()
                    .setDuration(alphaDuration)
                    .setStartDelay(0)
                    .alpha(1.0f)
                    .start()
            }
            activity.findViewById<ImageView>(R.id.light_bottom_left).also {
                it.visibility = View.VISIBLE
                it.startAnimation(bottomLeftLightAnimation)
                it.animate()
                    .setDuration(alphaDuration)
                    .setStartDelay(0)
                    .alpha(1.0f)
                    .start()
            }
            activity.findViewById<ImageView>(R.id.light_bottom_left2).also {
                it.visibility = View.VISIBLE
                it.startAnimation(bottomLeftLightAnimation)
                it.animate()
                    .setDuration(alphaDuration)
                    .setStartDelay(0)
                    .alpha(1.0f)
                    .start()
            }
            activity.findViewById<ImageView>(R.id.light_bottom_left3).also {
                it.visibility = View.VISIBLE
                it.startAnimation(bottomLeftLightAnimation)
                it.animate()
                    .setDuration(alphaDuration)
                    .setStartDelay(0)
                    .alpha(1.0f)
                    .start()
            }
            // 중앙의 Half Light 는 Scale Up & Scale Down
            activity.findViewById<ImageView>(R.id.light_center).animate()
                .scaleX(180f)
                .scaleY(180f)
                .setDuration(300L)
                .setStartDelay(400L)
                .withStartAction {
                    // light_center appears only when its delayed scale starts, 400 ms after the
                    // call, and grows to 180 times its size over 300 ms.
                    showLightCenter(activity)
                }
                .withEndAction {
                    // The end of this animation closes the burst: resetLights hides the effects
                    // and shows the result dialog.
                    resetLights(activity)
                }
                .start()
            // Center Light 2 | Scale Up, then Scale Down at the end
            activity.findViewById<ImageView>(R.id.light_center2).animate()
                .scaleX(10f)
                .scaleY(10f)
                .setDuration(250L)
                .setStartDelay(250L)
                .withStartAction {
                    // light_center2 starts 250 ms in and scales to 10 over 250 ms, then
                    // hideLightCenter2 shrinks it back to 0, ending about 750 ms after the call.
                    showLightCenter2(activity)
                }
                .withEndAction {
                    hideLightCenter2(activity)
                }
                .start()
        }

        /**
         * Sets the egg frame to the image for step; step 2 also starts the light burst, and values
         * outside 1 to 6 change nothing.
         */
        private fun showEggFrame(activity: OpenEggActivity, step: Int?) {
            when (step) {
                1 -> activity.findViewById<ImageView>(R.id.egg_frame).setImageResource(R.drawable.ic_gold_egg_l_01)
                2 -> {
                    activity.findViewById<ImageView>(R.id.egg_frame).setImageResource(R.drawable.ic_gold_egg_l_02)
                    activity.startEggFrameAnimation()
                }

                3 -> activity.findViewById<ImageView>(R.id.egg_frame).setImageResource(R.drawable.ic_gold_egg_l_03)
                4 -> activity.findViewById<ImageView>(R.id.egg_frame).setImageResource(R.drawable.ic_gold_egg_l_04)
                5 -> activity.findViewById<ImageView>(R.id.egg_frame).setImageResource(R.drawable.ic_gold_egg_l_05)
                6 -> activity.findViewById<ImageView>(R.id.egg_frame).setImageResource(R.drawable.ic_gold_egg_l_06)
            }
        }

        /**
         * Clears and hides the cross lights, the egg frame, its shadow and all nine side lights,
         * shrinks light_center to zero over 250 ms, then calls showResultDialog. This runs about
         * 1100 ms into runPointSequence, after its last frame at about 900 ms, so all six frames
         * have been shown.
         */
        private fun resetLights(activity: OpenEggActivity) {
            // Left Top | Lights
            activity.findViewById<ImageView>(R.id.egg_open_cross_left_top).also { lightImage ->
                lightImage.clearAnimation()
                lightImage.visibility = View.GONE
            }
            // Left Middle | Lights
            activity.findViewById<ImageView>(R.id.egg_open_cross_left_middle).also { lightImage ->
                lightImage.clearAnimation()
                lightImage.visibility = View.GONE
            }
            // Left Bottom | Lights
            activity.findViewById<ImageView>(R.id.egg_open_cross_left_bottom).also { lightImage ->
                lightImage.clearAnimation()
                lightImage.visibility = View.GONE
            }
            // Right Top | Lights
            activity.findViewById<ImageView>(R.id.egg_open_cross_right_top).also { lightImage ->
                lightImage.clearAnimation()
                lightImage.visibility = View.GONE
            }
            // Right Middle | Lights
            activity.findViewById<ImageView>(R.id.egg_open_cross_right_middle).also { lightImage ->
                lightImage.clearAnimation()
                lightImage.visibility = View.GONE
            }
            // Right Bottom | Lights
            activity.findViewById<ImageView>(R.id.egg_open_cross_right_bottom).also { lightImage ->
                lightImage.clearAnimation()
                lightImage.visibility = View.GONE
            }

            // Egg Opening | Frame
            activity.findViewById<ImageView>(R.id.egg_frame).also { frame ->
                frame.clearAnimation()
                frame.visibility = View.GONE
            }
            // Egg Shadow
            activity.findViewById<ConstraintLayout>(R.id.egg_shadow).also {
                it.visibility = View.GONE
            }
            // Top Right | Half Light
            activity.findViewById<ImageView>(R.id.light_top_right).also { lightImage ->
                lightImage.clearAnimation()
                lightImage.visibility = View.GONE
            }
            // Top Right | Half Light
            activity.findViewById<ImageView>(R.id.light_top_right2).also { lightImage ->
                lightImage.clearAnimation()
                lightImage.visibility = View.GONE
            }
            // Top Right | Half Light
            activity.findViewById<ImageView>(R.id.light_top_right3).also { lightImage ->
                lightImage.clearAnimation()
                lightImage.visibility = View.GONE
            }
            // Bottom Right | Half Light
            activity.findViewById<ImageView>(R.id.light_bottom_right).also { lightImage ->
                lightImage.clearAnimation()
                lightImage.visibility = View.GONE
            }
            // Bottom Right | Half Light
            activity.findViewById<ImageView>(R.id.light_bottom_right2).also { lightImage ->
                lightImage.clearAnimation()
                lightImage.visibility = View.GONE
            }
            // Bottom Right | Half Light
            activity.findViewById<ImageView>(R.id.light_bottom_right3).also { lightImage ->
                lightImage.clearAnimation()
                lightImage.visibility = View.GONE
            }
            // Bottom Left | Half Light
            activity.findViewById<ImageView>(R.id.light_bottom_left).also { lightImage ->
                lightImage.clearAnimation()
                lightImage.visibility = View.GONE
            }
            // Bottom Left | Half Light
            activity.findViewById<ImageView>(R.id.light_bottom_left2).also { lightImage ->
                lightImage.clearAnimation()
                lightImage.visibility = View.GONE
            }
            // Bottom Left | Half Light
            activity.findViewById<ImageView>(R.id.light_bottom_left3).also { lightImage ->
                lightImage.clearAnimation()
                lightImage.visibility = View.GONE
            }
            // 중앙의 Half Light 는 Scale Up & Scale Down
            activity.findViewById<ImageView>(R.id.light_center).animate()
                .scaleX(0f)
                .scaleY(0f)
                .setDuration(250L)
                .start()
            // In the roulette flow the dialog is reached only here, after the effects are hidden.
            activity.showResultDialog()
        }

        private fun showLightCenter2(activity: OpenEggActivity) {
            activity.findViewById<ImageView>(R.id.light_center2).also { lightImage ->
                lightImage.visibility = View.VISIBLE
            }
        }


        /**
         * Only shrinks the view; it stays VISIBLE at zero scale.
         */
        private fun hideLightCenter2(activity: OpenEggActivity) {
            // Center Light 2 | Scale Down
            activity.findViewById<ImageView>(R.id.light_center2).animate()
                .scaleX(0f)
                .scaleY(0f)
                .setDuration(250L)
                .start()
        }

        private fun showLightCenter(activity: OpenEggActivity) {
            activity.findViewById<ImageView>(R.id.light_center).also { lightImage ->
                lightImage.visibility = View.VISIBLE
            }
        }

        /**
         * Fades the reel out over 300 ms and starts the egg frame sequence at once, so the frames
         * begin while the fade is still running.
         */
        private fun hidePointRecycler(activity: OpenEggActivity, it: Long?) {
            activity.run {
                findViewById<RecyclerView>(R.id.egg_point_recycler).animate()
                    .alpha(0f)
                    .setDuration(300L)
                    .start()
            }
            activity.runPointSequence()
        }

        /**
         * Handles one paging tick. Ticks up to lastIndex scroll the reel to that index, and tick
         * lastIndex + 1 stops the interval and hides the reel 3 seconds later. Example with
         * lastIndex 19: ticks 0 to 17 scroll at the base speed, ticks 18 and 19 first raise
         * scrollSpeed to 1200 and then 2000, and tick 20 ends paging.
         */
        private fun scrollPointRecycler(
            lastIndex: Int,
            activity: OpenEggActivity,
            it: Int?
        ) {
            if (it != lastIndex + 1) {
                run {
                    // The tick is non-null because it comes from delayForPage, which emits
                    // value.toInt().
                    if (it!! >= lastIndex - 1) {
                        activity.speedyLinearLayoutManager.scrollSpeed += 800f
                    }
                    activity.run {
                        findViewById<RecyclerView>(R.id.egg_point_recycler).smoothScrollToPosition(it)
                    }
                }
            } else {
                // Clearing pagingDisposables disposes the interval, so no tick after 20 is
                // produced; clear, unlike dispose, leaves the composite usable.
                activity.pagingDisposables.clear()
                // delay runs on RxJava's computation scheduler by default, then observeOn moves
                // the result to the main thread. The subscription is kept in disposables rather
                // than pagingDisposables, so the clear just above does not cancel it.
                Observable.just(3_000L)
                    .delay(3_000L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        hidePointRecycler(activity, it)
                    })
                    .addTo(activity.disposables)
            }
        }

        /**
         * Admits ticks 0 to 20, which is 21 values. Tick 20 equals lastIndex + 1 only while the
         * reel holds 20 items, so the end tick depends on allRates having 15 items and rates 5.
         */
        private fun isWithinPagingLimit(value: Long) = value < 21L

        // Pages before the limit scroll without delay, then the roulette slows down
        private fun delayForPage(pageLimit: Int, value: Long) = Observable.just(value.toInt()).delay(
            if (value < pageLimit) 0L else if (value < 18L) 300L else 600L,
            TimeUnit.MILLISECONDS
        )

        /**
         * Delay before each egg frame: 200 ms for images 1 to 3 and 100 ms for the rest, applied
         * one after another by concatMap in runPointSequence.
         */
        private fun delayByStep(step: Int) =
            Observable.just(step)
                .delay(
                    when (step) {
                        1 -> 200L
                        2 -> 200L
                        3 -> 200L
                        else -> 100L
                    }, TimeUnit.MILLISECONDS
                )
    }
}
