/*
 * Shows the egg bag screen: an eight-cell egg grid, a second grid of eight plus-or-lock cells, a
 * top panel that compares the egg count with a limit of 8, and blinking loading indicators.
 * onCreate builds ScreenBinding, then calls checkBinding, init and subscribeEvents in that order,
 * because init and the adapters read viewBinding. handleOpenResult reads the shared
 * UnityAdManager.adProvider and then either launches an open-egg screen or shows an evolution
 * screen or dialog. onResume reports a finished ad through UnityAdManager.onLoadCallback, clears
 * adProvider and fires the companion onHideCallback. onDestroy disposes the four bus subscriptions
 * and nulls both companion callbacks.
 */
package com.daldevio.adappterap.presentation.egg

import android.app.ActivityManager
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.marginStart
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.daldevio.adappterap.R
import app.di.components.EventBus
import app.di.components.OpenEggLauncher
import app.di.components.EggDialogState
import app.di.components.AppFlags
import app.di.components.EggPresenter
import app.di.components.EggListWidget
import app.di.components.EggBagWidget
import app.ui.decor.GridSpacingDecoration
import app.dialog.finish.GoldenEggDialog
import app.dialog.finish.GoldenEggDialogParams
import app.di.egg.EggSlotBinder
import app.di.egg.ImageLoadAction
import app.di.egg.EvolutionDialogShowAction
import app.di.egg.DicePurchaseClick
import app.di.egg.EvolutionDialogShowAltAction
import app.core.lib.di.egg.EmptySlotClick
import app.core.lib.di.egg.InvalidSlotClick
import app.di.egg.EggBagState
import app.di.egg.BaseEggActivity
import app.ui.widget.runSafely
import app.ui.widget.onClickThrottled
import app.model.egg.EggModel
import app.ui.binding.ScreenBinding
import app.ui.binding.TextItemBinding
import app.ui.binding.EggInfoPanelBinding
import app.ui.binding.ImageItemBinding
import app.ui.binding.EggSlotBinding
import app.ads.unity.UnityAdManager
import app.ads.unity.AdProvider
import app.ads.error.AdErrorDialog
import app.auth.currentLanguage
import app.auth.dpToPx
import app.auth.formatNumber
import com.daldevio.adappterap.presentation.dialog.EvolvedEggDialogActivity
import com.daldevio.adappterap.presentation.dialog.OpenEggActivity
import com.daldevio.adappterap.presentation.dialog.SeasonHelpActivity
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Hilt entry point for the screen. The two adapters are inner classes, so they can reach the
 * activity's emptyEggItem and its other members.
 */
@AndroidEntryPoint
class EggBagActivity : BaseEggActivity() {

    /**
     * Assigned in onCreate before anything reads it, and every other method takes its views from
     * here. Reading it earlier, for example calling init before onCreate builds it, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewBinding: ScreenBinding

    /**
     * Created with the activity and handed to eggBagRecycler in init. The companion callbacks set
     * in onCreate also call into it to start and stop glitter.
     */
    private val eggAdapter = EggSlotAdapter()
    /**
     * Feeds invalidEggRecycler. init gives it eight fixed values.
     */
    private val invalidEggAdapter = InvalidSlotAdapter()


    /**
     * The four subscriptions are assigned together in eventBusDisposable, and each is disposed in
     * onDestroy. Because they are lateinit, onDestroy would throw if subscribeEvents had not run
     * first.
     */
    private lateinit var eggRefreshDisposable: Disposable
    /**
     * Fed by EggDialogState events; each event becomes an AdErrorDialog.
     */
    private lateinit var adErrorDisposable: Disposable
    /**
     * Fed by EggPresenter events, which are handled by onChanceUpCount.
     */
    private lateinit var chanceUpDisposable: Disposable
    /**
     * Fed by EggListWidget events, which are handled by onChanceUpPurchase.
     */
    private lateinit var chanceUpErrorDisposable: Disposable

    /**
     * A single instance serves every slot past the end of items. Any change made to it while
     * binding one empty slot is therefore seen by every other empty slot.
     */
    private val emptyEggItem = EggModel(-1, 4, 0, 0, "", 0, 0)

    /**
     * Passed as round to each open-egg launch, to EvolvedEggDialogActivity and to
     * GoldenEggDialogParams.
     */
    private var round: String = ""
    /**
     * Set by handleOpenResult and cleared by a 500 ms timer. While it is true, handleOpenResult
     * returns at once.
     */
    private var clickLocked = false

    /**
     * Every view is looked up through findRequiredView. A missing id therefore fails immediately
     * with the resource name, instead of surfacing later as a null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // Inflated without a parent, so the root's own layout attributes are not turned into
        // layout params here. setContentView supplies them instead.
        val rootView = layoutInflater.inflate(R.layout.activity_egg_bag, null, false)
        val bagBg = rootView.findRequiredView<ConstraintLayout>(R.id.bag_bg)
        val bannerImage = rootView.findRequiredView<ImageView>(R.id.banner_image)
        val btnHelp = rootView.findRequiredView<ConstraintLayout>(R.id.btn_help)
        val btnPurchaseDice = rootView.findRequiredView<ConstraintLayout>(R.id.btn_purchase_dice)
        val btnPurchaseDiceIcon = rootView.findRequiredView<ImageView>(R.id.btn_purchase_dice_icon)
        val btnPurchaseGoldenEgg = rootView.findRequiredView<ConstraintLayout>(R.id.btn_purchase_golden_egg)
        val btnPurchaseGoldenEggIcon = rootView.findRequiredView<ImageView>(R.id.btn_purchase_golden_egg_icon)
        val crossLarge = rootView.findRequiredView<ImageView>(R.id.cross_large)
        val crossMedium = rootView.findRequiredView<ImageView>(R.id.cross_medium)
        val crossSmall = rootView.findRequiredView<ImageView>(R.id.cross_small)
        val eggBagRecycler = rootView.findRequiredView<RecyclerView>(R.id.egg_bag_recycler)
        val evolutionBanner = rootView.findRequiredView<ConstraintLayout>(R.id.evolution_banner)
        val guideline6 = rootView.findRequiredView<Guideline>(R.id.guideline6)
        val infoFrame = rootView.findRequiredView<ConstraintLayout>(R.id.info_frame)
        val invalidEggRecycler = rootView.findRequiredView<RecyclerView>(R.id.invalid_egg_recycler)
        val itemsFrame = rootView.findRequiredView<ConstraintLayout>(R.id.items_frame)
        val lastSeason = rootView.findRequiredView<TextView>(R.id.last_season)
        val leftDots = rootView.findRequiredView<ImageView>(R.id.left_dots)
        val loadingLeft = rootView.findRequiredView<LottieAnimationView>(R.id.loading_left)
        val loadingRight = rootView.findRequiredView<LottieAnimationView>(R.id.loading_right)
        val notice = rootView.findRequiredView<TextView>(R.id.notice)
        val rightDots = rootView.findRequiredView<ImageView>(R.id.right_dots)
        val seasonAp = rootView.findRequiredView<TextView>(R.id.season_ap)
        val seasonDeadline = rootView.findRequiredView<TextView>(R.id.season_deadline)
        val seasonEgg = rootView.findRequiredView<ImageView>(R.id.season_egg)
        val seasonRank = rootView.findRequiredView<TextView>(R.id.season_rank)
        val seasonTitle = rootView.findRequiredView<TextView>(R.id.season_title)
        val seasonTitleFrame = rootView.findRequiredView<ConstraintLayout>(R.id.season_title_frame)
        val startSeason = rootView.findRequiredView<TextView>(R.id.start_season)
        val swipeLayout = rootView.findRequiredView<SwipeRefreshLayout>(R.id.swipe_layout)
        val topBarView = rootView.findRequiredView<View>(R.id.top_bar)

        // The top bar and its info panel are nested sub-views, so their children are looked up on
        // those views rather than on rootView. An id that repeats in another sub-view therefore
        // stays separate.
        val barTitle = topBarView.findRequiredView<TextView>(R.id.bar_title)
        val btnBack = topBarView.findRequiredView<ConstraintLayout>(R.id.btn_back)
        val btnBackIcon = topBarView.findRequiredView<ImageView>(R.id.btn_back_icon)
        val eggInfoPanelView = topBarView.findRequiredView<View>(R.id.egg_info_panel)

        val panelBg = eggInfoPanelView.findRequiredView<ConstraintLayout>(R.id.bg)
        val count = eggInfoPanelView.findRequiredView<TextView>(R.id.count)
        val fullFrame = eggInfoPanelView.findRequiredView<ConstraintLayout>(R.id.full_frame)
        val icEgg = eggInfoPanelView.findRequiredView<ImageView>(R.id.ic_egg)
        val icEggFull = eggInfoPanelView.findRequiredView<ImageView>(R.id.ic_egg_full)
        val limit = eggInfoPanelView.findRequiredView<TextView>(R.id.limit)
        val notFullFrame = eggInfoPanelView.findRequiredView<ConstraintLayout>(R.id.not_full_frame)
        val textView178 = eggInfoPanelView.findRequiredView<TextView>(R.id.textView178)
        // The casts require the sub-view roots to be ConstraintLayouts. Any other root type fails
        // here with a ClassCastException.
        val eggInfoPanel = EggInfoPanelBinding(
            eggInfoPanelView as ConstraintLayout, panelBg, count, fullFrame, icEgg, icEggFull, limit,
            notFullFrame, textView178
        )
        val topBar = TextItemBinding(topBarView as ConstraintLayout, barTitle, btnBack, btnBackIcon, eggInfoPanel)

        val view68 = rootView.findRequiredView<View>(R.id.view68)
        val view69 = rootView.findRequiredView<View>(R.id.view69)

        // Arguments must follow ScreenBinding's constructor order. Many parameters share a type,
        // so swapping two of them still compiles but binds the wrong view.
        viewBinding = ScreenBinding(
            rootView as ConstraintLayout, bagBg, bannerImage, btnHelp, btnPurchaseDice, btnPurchaseDiceIcon,
            btnPurchaseGoldenEgg, btnPurchaseGoldenEggIcon, crossLarge, crossMedium, crossSmall, eggBagRecycler,
            evolutionBanner, guideline6, infoFrame, invalidEggRecycler, itemsFrame, lastSeason, leftDots,
            loadingLeft, loadingRight, notice, rightDots, seasonAp, seasonDeadline, seasonEgg, seasonRank,
            seasonTitle, seasonTitleFrame, startSeason, swipeLayout, topBar, view68, view69
        )
        setContentView(viewBinding.root)

        // The order matters. init configures the views and the adapters first, and subscribeEvents
        // then starts delivering bus events to handlers that run against the configured screen.
        checkBinding()
        init()
        subscribeEvents()

        // Starts the cross blinks and sets up the Lottie views immediately, before any ad or
        // callback event arrives.
        startLoadingAnimation()

        // UI update callbacks tied to lifecycle
        onHideCallback = {
            startLoadingAnimation()

            eggAdapter.invokeShowCallbacks()
        }
        // The two companion callbacks mirror each other. onShowCallback stops the three cross
        // blinks and calls each model's stopGlitter. onHideCallback restarts the blinks and calls
        // startGlitter. onResume invokes onHideCallback after an ad returns.
        onShowCallback = {
            val m = viewBinding
            m.crossLarge.clearAnimation()
            m.crossMedium.clearAnimation()
            m.crossSmall.clearAnimation()
            eggAdapter.invokeHideCallbacks()
        }

        // Reset ad state
        UnityAdManager.adProvider = AdProvider.NONE
        // adProvider is reset first so that a state left over from another screen does not block taps
        // in handleOpenResult.
        UnityAdManager.preloadAds()
    }

    /**
     * Builds three endless reversing fades with offsets of 0, 100 and 200 ms, so the crosses pulse
     * one after another. Calling it again replaces each cross's running animation, because
     * startAnimation sets a new one.
     */
    fun startLoadingAnimation() {
        val m = viewBinding
        // 1) Define alpha animation
        val blinkDuration = 500L // 깜빡임 주기
        // With REVERSE and INFINITE, alpha rises from 0 to 1 over 500 ms and falls back over 500
        // ms. One full blink therefore takes 1000 ms.
        val d1 = AlphaAnimation(0f, 1f).apply {
            duration = blinkDuration
            repeatMode = Animation.REVERSE
            repeatCount = Animation.INFINITE
        }
        val d2 = AlphaAnimation(0f, 1f).apply {
            duration = blinkDuration
            repeatMode = Animation.REVERSE
            repeatCount = Animation.INFINITE
            startOffset = 100L   // 2번째 점은 100ms 지연
        }
        val d3 = AlphaAnimation(0f, 1f).apply {
            duration = blinkDuration
            repeatMode = Animation.REVERSE
            repeatCount = Animation.INFINITE
            startOffset = 200L   // 3번째 점은 200ms 지연
        }


        // 2) Set up loading animation
        m.loadingLeft.apply {
            // Both Lottie views load the same asset and loop forever. This method never calls
            // playAnimation, so whether they move depends on each view's own settings.
            setAnimation("dots_loading_animation.json")
            repeatCount = LottieDrawable.INFINITE
        }
        m.loadingRight.apply {
            setAnimation("dots_loading_animation.json")
            repeatCount = LottieDrawable.INFINITE
        }

        // Only the three crosses get animations started here. clearAnimation in onShowCallback is
        // what stops them.
        m.crossLarge.startAnimation(d1)
        m.crossMedium.startAnimation(d2)
        m.crossSmall.startAnimation(d3)
    }

    /**
     * Kept separate from init, so onCreate can start bus delivery only after the views are
     * configured.
     */
    fun subscribeEvents() {
        // Observe events via RxBus
        eventBusDisposable(EventBus)
    }

    fun checkBinding() {
    }

    /**
     * Each stream is chosen by an event class and gets its own Disposable field, so onDestroy can
     * end each one individually.
     */
    private fun eventBusDisposable(bus: EventBus) {
        // type and mode are passed unchanged from the posted EggDialogState to AdErrorDialog.
        adErrorDisposable = bus
            .observe(EggDialogState::class.java)
            .subscribe { showAdErrorDialog(it.type, it.mode) }

        eggRefreshDisposable = bus
            .observe(EggBagWidget::class.java)
            .subscribe { onEggBagRefresh() }

        chanceUpDisposable = bus
            .observe(EggPresenter::class.java)
            .subscribe { onChanceUpCount() }


        chanceUpErrorDisposable = bus
            .observe(EggListWidget::class.java)
            .subscribe { onChanceUpPurchase() }


    }

    /**
     * Opens the tapped egg or shows its evolution dialog; further taps are ignored for 500 ms.
     */
    fun handleOpenResult(egg: EggModel, chanceUpCount: Int) {
        // The lock is set before the ad-state check, so taps are ignored for 500 ms even when
        // adProvider is not NONE and nothing opens. The timer at the end always releases it.
        if (clickLocked) return
        clickLocked = true

        // Determine whether to show GoldenEgg UI or fire intent
        if (UnityAdManager.adProvider == AdProvider.NONE) {
            // Nothing opens while an ad state is pending. onCreate and onResume reset adProvider to
            // NONE.
            val status = egg.status
            // The state is EVOLVING only for status 1 with an amount above 500; every other case
            // counts as EVOLVED. Status 1 with amount 600 gives EVOLVING and the GoldenEggDialog.
            // Status 2 with amount 600 gives EVOLVED and EvolvedEggDialogActivity.
            val evolutionState = if (status == 1 && egg.amount > 500) GoldenEggDialog.EvolutionState.EVOLVING else GoldenEggDialog.EvolutionState.EVOLVED

            // Branches are tried in order, so statuses 4 and 3 take precedence over the amount
            // test. For example, status 3 with amount 900 still opens with NO_ROULETTE and never
            // shows a dialog.
            when {
                // Status 4 is the only case that opens with the NORMAL_EGG option.
                status == 4 -> {
                    OpenEggLauncher.startOpenEgg(
                        this,
                        pk = egg.pk,
                        point = egg.amount,
                        status = status,
                        round = round,
                        option = OpenEggActivity.Option.NORMAL_EGG
                    )
                }

                status == 3 -> {
                    OpenEggLauncher.startOpenEgg(
                        this,
                        pk = egg.pk,
                        point = egg.amount,
                        status = status,
                        round = round,
                        option = OpenEggActivity.Option.NO_ROULETTE
                    )
                }

                // Reached only when the status is neither 3 nor 4 and the amount is above 500. An
                // amount of exactly 500 falls through to the last branch.
                egg.amount > 500 -> {
                    if (evolutionState == GoldenEggDialog.EvolutionState.EVOLVED) {
                        val i = Intent(this, EvolvedEggDialogActivity::class.java).apply {
                            addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                            // The whole EggModel goes in under argItem. This only compiles because
                            // EggModel fits one of putExtra's Serializable or Parcelable
                            // overloads.
                            putExtra("argItem", egg)
                            putExtra("argItemCount", chanceUpCount)
                            putExtra("argRound", round)
                        }
                        startActivity(i)

                    } else {

                        // leftTime is 360 minus progress, the same 360 that computeSlotIndex
                        // treats as the final stage. Progress 300 gives 60, and progress above 360
                        // gives a negative value. adCount is always 0 from this screen.
                        val p = GoldenEggDialogParams(
                            type = evolutionState,
                            round = round,
                            data = egg,
                            adCount = 0,
                            leftTime = 360 - egg.progress,
                            chanceUpCount = chanceUpCount
                        )
                        val dialog = GoldenEggDialog()

                        // The params travel in the fragment arguments under the key PARAMS as a
                        // Serializable, so GoldenEggDialogParams must be Serializable. Arguments
                        // survive the fragment being recreated.
                        val b = Bundle()
                        b.putSerializable("PARAMS", p)
                        dialog.arguments = b
                        // Stores the chosen item in the shared UnityAdManager.lastShownType.
                        // onResume later passes that value to onLoadCallback.
                        dialog.onSelected = { item ->
                            UnityAdManager.lastShownType = item
                        }

                        dialog.onPurchased = { remaining, goldenEggCount, fragPoint, purchasedChanceUpCount ->
                        }

                        // The tag lets supportFragmentManager find this dialog by name.
                        dialog.show(supportFragmentManager, "GoldenEggDialog")

                    }
                }
                // Other amounts
                else -> {
                    // Covers statuses other than 3 and 4 with an amount of 500 or less; for
                    // example, status 1 with amount 200.
                    OpenEggLauncher.startOpenEgg(
                        this,
                        pk = egg.pk,
                        point = egg.amount,
                        status = status,
                        round = round,
                        option = OpenEggActivity.Option.NO_ROULETTE
                    )
                }

            }
        }

        // Release click lock after a short delay
        Observable.timer(500, TimeUnit.MILLISECONDS)
            .subscribe { clickLocked = false }
    }

    /**
     * Fills the top panel, wires the buttons, picks mode-specific art and sizes both grids. It
     * reads viewBinding, so it runs only after onCreate has built it.
     */
    fun init() {
        val m = viewBinding

        val topBar = m.topBar
        with(topBar.eggInfoPanel) {
            count.text = EggBagState.eggCount.toString()
            // The string resource is used as a format pattern with 8 as its argument. The same 8
            // decides the full state below and is the default slotCount of EggSlotAdapter.
            limit.text = getString(R.string.egg_limit).format(8)

            if (AppFlags.goldenMode) {
                icEgg.setImageResource(R.drawable.ic_gold_egg_xs)
                icEggFull.setImageResource(R.drawable.ic_gold_egg_xs)
            } else {
                icEgg.setImageResource(R.drawable.gold_egg_xs)
                icEggFull.setImageResource(R.drawable.gold_egg_xs)
            }

            // At 8 or more eggs, the full frame shows with the first background. At 7 or fewer,
            // the not-full frame shows with the second background. Each branch sets both frames,
            // so the two are never shown together.
            if (EggBagState.eggCount >= 8) {
                fullFrame.visibility = VISIBLE
                notFullFrame.visibility = GONE
                bg.setBackgroundResource(R.drawable.bg_round_white_border_azul_20_r16)
            } else {
                fullFrame.visibility = GONE
                notFullFrame.visibility = VISIBLE
                bg.setBackgroundResource(R.drawable.bg_round_palegray_border_lightgray2_r16)
            }
            root.visibility = VISIBLE
        }

        // Back button
        topBar.btnBack.onClickThrottled {
            onBackPressed()
        }

        // Help button
        m.btnHelp.onClickThrottled {
            // FLAG_ACTIVITY_NO_ANIMATION suppresses the transition into the help screen.
            Intent(this@EggBagActivity, SeasonHelpActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                this@EggBagActivity.startActivity(this)
            }
        }

        // Swipe-to-refresh or manual
        m.swipeLayout.setOnRefreshListener { onSwipeRefresh() }

        // Groups the mode-dependent setup. goldenMode hides the evolution banner and the
        // golden-egg button. Normal mode shows both and loads a banner image chosen by language.
        run {

            // — Title & background & banner by mode —
            topBar.apply {
                if (AppFlags.goldenMode) {
                    barTitle.text =
                        getString(R.string.egg_bag_top_title)
                    m.bagBg.setBackgroundResource(R.drawable.bag_bg)
                    m.seasonEgg.setImageResource(R.drawable.bgegg)
                    m.evolutionBanner.visibility = GONE
                    m.btnPurchaseGoldenEgg.visibility = GONE
                } else {
                    barTitle.text =
                        getString(R.string.egg_bag_top_title_normal)
                    m.bagBg.setBackgroundResource(R.drawable.eggbag_bg)
                    m.seasonEgg.setImageResource(R.drawable.bgegg_2)
                    m.evolutionBanner.visibility = VISIBLE
                    // Locale.KOREAN.toString() is "ko", and the comparison is exact string
                    // equality. "ko" picks egg_ko, while any other value, including a region form
                    // such as "ko_KR", picks egg_en.
                    val res = if (currentLanguage() == Locale.KOREAN.toString()) {
                        R.drawable.egg_ko
                    } else {
                        R.drawable.egg_en
                    }
                    runSafely(
                        ImageLoadAction(
                            res,
                            m
                        )
                    )
                    m.evolutionBanner.onClickThrottled(EvolutionDialogShowAction(this@EggBagActivity))

                    m.btnPurchaseGoldenEgg.visibility = VISIBLE


                }
            }

            // — Purchase buttons —
            m.btnPurchaseDice.onClickThrottled(DicePurchaseClick)

            // The listener is attached in both modes. In golden mode the button is GONE, so it
            // cannot be tapped.
            m.btnPurchaseGoldenEgg.onClickThrottled(EvolutionDialogShowAltAction(this))

        }


        // Recycler 'Egg bag'
        val columns = 4
        // The dp value is converted to pixels for this device, so the gaps scale with screen
        // density.
        val spacingDp = 10
        val spacingPx = dpToPx(this, spacingDp)
        // Only marginStart is read and then doubled, so the width math assumes the end margin is
        // equal to it.
        val listMarginPx = m.eggBagRecycler.marginStart
        // Display.getSize reports the app window size, which can be smaller than the physical
        // screen when system bars take space.
        val screenWidth = Point().also { windowManager.defaultDisplay.getSize(it) }
        // Splits the width among 4 columns after removing 3 gaps and both margins. For example,
        // 1080 px wide, 10 dp = 30 px at density 3 and a 48 px margin give (1080 - 90 - 96) / 4 =
        // 223 px. Integer division drops the remainder.
        val eggWidth = (screenWidth.x - spacingPx * (columns - 1) - listMarginPx * 2) / columns
        m.eggBagRecycler.apply {
            layoutManager = GridLayoutManager(this@EggBagActivity, columns)
            // The decoration uses the same spacingPx that was subtracted when eggWidth was
            // computed.
            addItemDecoration(GridSpacingDecoration(columns, spacingPx, includeEdge = false))
            // itemWidth is set before any cell binds, because onBindViewHolder copies it into each
            // cell's width.
            adapter = eggAdapter.apply { itemWidth = eggWidth }
        }

        // Invalid‐egg list
        m.invalidEggRecycler.apply {
            // Both grids use the same column count and spacing, so the invalid cells line up with
            // the egg cells.
            layoutManager = GridLayoutManager(this@EggBagActivity, columns)
            addItemDecoration(GridSpacingDecoration(columns, spacingPx, includeEdge = false))
            adapter = invalidEggAdapter.apply {
                // Same cell size as the egg bag list
                slotSize = eggWidth
            }
        }
        // The values themselves are never read. Only the count of 8 and position 0 matter to
        // InvalidSlotAdapter.
        invalidEggAdapter.items = listOf(1, 2, 3, 4, 5, 6, 7, 8)
        // items is a plain property whose assignment does not notify the adapter, so the refresh
        // must be requested explicitly.
        invalidEggAdapter.notifyDataSetChanged()



        // Ad load callback
        UnityAdManager.onLoadCallback = { _, _, _ ->
        }

        // Ad error dialog callback
        AdErrorDialog.onGetPointNowClickListener = {
            UnityAdManager.lastShownType
        }


    }


    /**
     * Declared as an extension on AppCompatActivity, so supportFragmentManager comes from the
     * receiver. When the bus handler calls it, the receiver is this activity.
     */
    private fun AppCompatActivity.showAdErrorDialog(
        type: AdErrorDialog.ErrorType,
        mode: AdErrorDialog.DialogMode
    ) {
        val dialog = AdErrorDialog(type, mode)
        dialog.show(supportFragmentManager, "AdErrorDialog")
    }

    /**
     * Acts only when an ad has changed adProvider and this screen is on top of the task. It then
     * reports the ad result, resets the ad state and restarts the screen's animations.
     */
    override fun onResume() {
        super.onResume()
        val activityManager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        // Get the info from the currently running task
        @Suppress("DEPRECATION") val taskList = activityManager.getRunningTasks(1)
        // Only the first entry, the task in front, is read. The short class name of its top
        // activity is checked below.
        val componentInfo = taskList[0].topActivity?.shortClassName

        val platform = UnityAdManager.adProvider
        // This runs only after an ad has changed adProvider. It returns early when another activity
        // is on top of the task and leaves adProvider untouched, so the next resume of this screen
        // handles it.
        if (platform != AdProvider.NONE) {

            // The check is a substring match. For example, ".presentation.egg.EggBagActivity"
            // contains localClassName "presentation.egg.EggBagActivity". A null top activity does
            // not cause an early return.
            if (componentInfo != null && !componentInfo.contains(this@EggBagActivity.localClassName)) {
                return
            }
            // Each counter is reported and then reset to 1.
            when (platform) {
                // UNITY reports loadCount and CUSTOM_INTERSTITIAL reports closedCount. Any other
                // provider reports nothing but still goes through the reset below.
                AdProvider.UNITY -> {
                    // The safe call skips reporting whenever onLoadCallback is null. init sets it
                    // to a lambda.
                    UnityAdManager.onLoadCallback?.invoke(
                        UnityAdManager.lastShownType,
                        platform.code,
                        UnityAdManager.loadCount
                    )
                    UnityAdManager.loadCount = 1
                }


                AdProvider.CUSTOM_INTERSTITIAL -> {
                    UnityAdManager.onLoadCallback?.invoke(
                        UnityAdManager.lastShownType,
                        platform.code,
                        UnityAdManager.closedCount
                    )
                    UnityAdManager.closedCount = 1
                }
                else -> {}
            }
            // adProvider is cleared before preloadAds and onHideCallback so that handleOpenResult
            // accepts taps again. A return from CUSTOM_INTERSTITIAL does not raise adCounter.
            UnityAdManager.adProvider = AdProvider.NONE
            if (platform != AdProvider.CUSTOM_INTERSTITIAL && platform != AdProvider.NONE) {
                // For example, a return from UNITY raises adCounter.count by one.
                UnityAdManager.adCounter.count++
            }
            // Preloading runs once for each handled ad, after the counters are settled.
            UnityAdManager.preloadAds()
            // Restarts the cross blinks and item glitter through the callback set in onCreate. The
            // callback is null after onDestroy, so nothing runs then.
            onHideCallback?.invoke()
        }
    }

    private fun onSwipeRefresh() {
        checkBinding()

    }

    private fun onEggBagRefresh() {
        checkBinding()

    }

    private fun onChanceUpCount() {
        checkBinding()
    }

    private fun onChanceUpPurchase() {

    }

    /** 진행도를 누적하고 그에 맞는 슬롯 인덱스를 계산 */
    fun computeSlotIndex(item: EggModel, diff: Int): Int {
        // 1) progress 누산
        item.progress += diff
        // 2) threshold에 따라 slot 결정
        return when {
            // progress is changed on the passed model itself, so two calls with the same diff add
            // it twice. Stages are 32 wide with inclusive upper bounds: 33 gives 1, 64 still gives
            // 1, 65 gives 2, 320 gives 9 and 321 gives 10. 360 or more gives 11, and zero or less
            // gives 0. The result indexes the twelve images that updateSlotVisibility switches.
            item.progress >= 360 -> 11
            item.progress > 320 -> 10
            item.progress > 288 -> 9
            item.progress > 256 -> 8
            item.progress > 224 -> 7
            item.progress > 192 -> 6
            item.progress > 160 -> 5
            item.progress > 128 -> 4
            item.progress > 96 -> 3
            item.progress > 64 -> 2
            item.progress > 32 -> 1
            else -> 0
        }
    }

    /** 슬롯 이미지 가시성을 업데이트하는 헬퍼 */
    fun updateSlotVisibility(i: Int, holder: EggSlotAdapter.EggSlotHolder, status: Int, amount: Int) {
        // Any index above 0 shows exactly the image at that index; for example, 3 shows eggImage3
        // and hides the other eleven. An index above 11 matches no image, so all of them hide. At
        // 0, status 0 with amount 0 hides all twelve.
        if (i > 0) {
            // Relies on eggImages listing the views in index order from 0 to 11.
            holder.eggImages.forEachIndexed { idx, iv ->
                iv.visibility = if (idx == i) VISIBLE else INVISIBLE
            }
        } else {
            // status 또는 amount가 있으면 첫 이미지 노출
            holder.eggImage0.visibility = if (status > 0 || amount > 0) VISIBLE else INVISIBLE
            // 나머지는 모두 숨김
            holder.apply {
                eggImage1.visibility = INVISIBLE
                eggImage2.visibility = INVISIBLE
                eggImage3.visibility = INVISIBLE
                eggImage4.visibility = INVISIBLE
                eggImage5.visibility = INVISIBLE
                eggImage6.visibility = INVISIBLE
                eggImage7.visibility = INVISIBLE
                eggImage8.visibility = INVISIBLE
                eggImage9.visibility = INVISIBLE
                eggImage10.visibility = INVISIBLE
                eggImage11.visibility = INVISIBLE
            }
        }
    }

    /** 두 개의 점(X 표시) 깜빡임 애니메이션 시작 */
    fun startDotsBlink(left: ImageView, right: ImageView) {
        // Uses the same 500 ms fade as startLoadingAnimation, with the right view starting 100 ms
        // later. Both views are made visible first, because an alpha animation does not change
        // visibility.
        val blinkDuration = 500L
        // 첫 번째 점
        left.visibility = VISIBLE
        AlphaAnimation(0f, 1f).apply {
            duration = blinkDuration
            repeatMode = Animation.REVERSE
            repeatCount = Animation.INFINITE
        }.also { left.startAnimation(it) }
        // 두 번째 점 (startOffset)
        right.visibility = VISIBLE
        AlphaAnimation(0f, 1f).apply {
            duration = blinkDuration
            repeatMode = Animation.REVERSE
            repeatCount = Animation.INFINITE
            startOffset = 100L
        }.also { right.startAnimation(it) }
    }

    /**
     * Always reports slotCount cells, whatever the size of items. Positions past the list get the
     * shared empty model. Glitter stops when position 0 binds and starts again when the last real
     * item binds.
     */
    inner class EggSlotAdapter : RecyclerView.Adapter<EggSlotAdapter.EggSlotHolder>() {

        /**
         * Assigning a new list does not notify the adapter, so the caller has to request the
         * refresh.
         */
        var items: List<EggModel> = emptyList()
        /**
         * Pixel width forced onto each cell in onBindViewHolder. It stays 0 until init sets it.
         */
        var itemWidth: Int = 0
        var slotCount: Int = 8
        private val activity = this@EggBagActivity

        /**
         * Each model carries its own nullable startGlitter, and models without one are skipped.
         */
        fun invokeShowCallbacks() =
            items.forEach { it.startGlitter?.invoke() }

        fun invokeHideCallbacks() =
            items.forEach { it.stopGlitter?.invoke() }

        /**
         * Exposes the twelve stage images together with the point text, background and crosses.
         * eggImages lets code pick a stage image by index.
         */
        inner class EggSlotHolder(binding: EggSlotBinding) :
            RecyclerView.ViewHolder(binding.root) {
            val eggImage0: ImageView = binding.eggImage0
            val eggImage1: ImageView = binding.eggImage1
            val eggImage2: ImageView = binding.eggImage2
            val eggImage3: ImageView = binding.eggImage3
            val eggImage4: ImageView = binding.eggImage4
            val eggImage5: ImageView = binding.eggImage5
            val eggImage6: ImageView = binding.eggImage6
            val eggImage7: ImageView = binding.eggImage7
            val eggImage8: ImageView = binding.eggImage8
            val eggImage9: ImageView = binding.eggImage9
            val eggImage10: ImageView = binding.eggImage10
            val eggImage11: ImageView = binding.eggImage11
            val eggImages = listOf(
                eggImage0,
                eggImage1,
                eggImage2,
                eggImage3,
                eggImage4,
                eggImage5,
                eggImage6,
                eggImage7,
                eggImage8,
                eggImage9,
                eggImage10,
                eggImage11
            )
            val eggImageNormal: ImageView = binding.eggImageNormal
            val eggPoint: TextView = binding.eggPoint
            val bgLive: ImageView = binding.bgLive
            val crossLeft: ImageView = binding.crossLeft
            val crossRight: ImageView = binding.crossRight
            /** The progress timer of the egg this holder shows; EggSlotBinder replaces it. */
            var progressTimer: Disposable? = null
        }


        /**
         * Fixed at slotCount rather than items.size. With 3 items the grid still shows 8 cells,
         * and with 10 items only the first 8 appear.
         */
        override fun getItemCount(): Int =
            slotCount


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EggSlotHolder {
            // Inflated against the parent so it gets layout params, but not attached; RecyclerView
            // attaches it itself.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_egg_slot, parent, false)
            val bgLive = view.findRequiredView<ImageView>(R.id.bg_live)
            val constraintLayout6 = view.findRequiredView<ConstraintLayout>(R.id.constraintLayout6)
            val crossLeft = view.findRequiredView<ImageView>(R.id.cross_left)
            val crossRight = view.findRequiredView<ImageView>(R.id.cross_right)
            val root = view as ConstraintLayout
            val eggImage0 = view.findRequiredView<ImageView>(R.id.egg_image0)
            val eggImage1 = view.findRequiredView<ImageView>(R.id.egg_image1)
            val eggImage10 = view.findRequiredView<ImageView>(R.id.egg_image10)
            val eggImage11 = view.findRequiredView<ImageView>(R.id.egg_image11)
            val eggImage2 = view.findRequiredView<ImageView>(R.id.egg_image2)
            val eggImage3 = view.findRequiredView<ImageView>(R.id.egg_image3)
            val eggImage4 = view.findRequiredView<ImageView>(R.id.egg_image4)
            val eggImage5 = view.findRequiredView<ImageView>(R.id.egg_image5)
            val eggImage6 = view.findRequiredView<ImageView>(R.id.egg_image6)
            val eggImage7 = view.findRequiredView<ImageView>(R.id.egg_image7)
            val eggImage8 = view.findRequiredView<ImageView>(R.id.egg_image8)
            val eggImage9 = view.findRequiredView<ImageView>(R.id.egg_image9)
            val eggImageNormal = view.findRequiredView<ImageView>(R.id.egg_image_normal)
            val eggPoint = view.findRequiredView<TextView>(R.id.egg_point)
            // Arguments follow EggSlotBinding's constructor, where root appears twice and
            // eggImage10 and eggImage11 come right after eggImage1. All the images are ImageViews,
            // so a swap would still compile.
            return EggSlotHolder(
                EggSlotBinding(
                    root, bgLive, constraintLayout6, crossLeft, crossRight, root, eggImage0, eggImage1,
                    eggImage10, eggImage11, eggImage2, eggImage3, eggImage4, eggImage5, eggImage6, eggImage7,
                    eggImage8, eggImage9, eggImageNormal, eggPoint
                )
            )
        }

        override fun onBindViewHolder(holder: EggSlotHolder, position: Int) {
            // Any position beyond the list binds emptyEggItem, which includes every position when
            // items is empty.
            val egg = if (position > items.lastIndex) activity.emptyEggItem else items[position]

            // Stopping all glitter when the first cell binds and starting it when the last real
            // item binds brackets a full rebind. With empty items, lastIndex is -1, so the start
            // call is never reached.
            if (position == 0) {
                invokeHideCallbacks()
            }

            // Only the width is forced; the height comes from the cell layout.
            holder.itemView.layoutParams.width = itemWidth

            // The per-egg drawing is done by EggSlotBinder under runSafely, before the point text
            // and the click are set below.
            runSafely(
                EggSlotBinder(
                    egg,
                    holder,
                    position,
                    this,
                    activity, holder
                )
            )


            // Empty cells clear the point text and take EmptySlotClick. Filled cells only get
            // their formatted amount; this method attaches no click to them.
            if (position > items.lastIndex) {
                holder.eggPoint.text = ""
                holder.itemView.onClickThrottled(EmptySlotClick)
            } else {
                holder.eggPoint.text = formatNumber(egg.amount)
            }

            if (position == items.lastIndex) {
                invokeShowCallbacks()
            }


        }
    }

    /**
     * Draws square cells of slotSize. Position 0 shows plus and hides lock, every other position
     * does the reverse, and every cell shares InvalidSlotClick.
     */
    inner class InvalidSlotAdapter : RecyclerView.Adapter<InvalidSlotAdapter.InvalidSlotHolder>() {

        var items: List<Int> = emptyList()
        var slotSize: Int = 0

        /**
         * Unlike EggSlotAdapter, the count follows items, so the eight values set in init give
         * eight cells.
         */
        override fun getItemCount(): Int = items.size

        inner class InvalidSlotHolder(binding: ImageItemBinding) :
            RecyclerView.ViewHolder(binding.root) {
            val plus: ImageView = binding.plus
            val lock: ImageView = binding.lock
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InvalidSlotHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_egg_invalid_slot, parent, false)
            val lock = view.findRequiredView<ImageView>(R.id.lock)
            val plus = view.findRequiredView<ImageView>(R.id.plus)
            return InvalidSlotHolder(
                ImageItemBinding(view as ConstraintLayout, lock, plus)
            )
        }

        override fun onBindViewHolder(holder: InvalidSlotHolder, position: Int) {
            val size = slotSize

            // Set both width & height
            holder.itemView.layoutParams.also {
                // The height is set to the width to keep cells square; an eggWidth of 223 gives a
                // 223 by 223 px cell.
                it.width = size
                it.height = size
            }
            // Both views are set on every bind, because a recycled holder may come from the other
            // case.
            if (position == 0) {
                holder.plus.visibility = VISIBLE
                holder.lock.visibility = GONE
            } else {
                holder.plus.visibility = GONE
                holder.lock.visibility = VISIBLE
            }
            holder.itemView.onClickThrottled(InvalidSlotClick)
        }
    }




    /**
     * Posts an EggBagWidget on the bus for other subscribers. It then disposes the four
     * subscriptions and nulls the companion callbacks before calling super.onDestroy.
     */
    override fun onDestroy() {
        EventBus.post(EggBagWidget())
        disposables.clear()


        eggRefreshDisposable.dispose()
        adErrorDisposable.dispose()
        chanceUpDisposable.dispose()
        chanceUpErrorDisposable.dispose()


        // The callbacks live in the companion object and capture this activity through viewBinding
        // and eggAdapter. Clearing them keeps a static field from holding the destroyed screen.
        onHideCallback = null
        onShowCallback = null


        super.onDestroy()
    }

    /**
     * Companion fields are static, so one pair of callbacks is shared by every instance of the
     * screen. The latest onCreate sets them and any onDestroy clears them.
     */
    companion object {
        var onShowCallback: (() -> Unit)? = null
        var onHideCallback: (() -> Unit)? = null

    }
}

/** Finds a required child view, failing with the missing view's resource name. */
private fun <T : View> View.findRequiredView(id: Int): T =
    findViewById<T>(id)
        ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
