/*
 * Robolectric tests that open each egg dialog activity with intent extras, then read its views,
 * press its buttons and check what it shows, whether it finishes and what it starts next. Every
 * test first calls TestHost.prepare, which saves a token and registers a running task. The open
 * helper drives each activity through its whole start-up, so clicks work at once. The tests that
 * change process-wide state, the default Locale and the Rx computation scheduler, restore it in
 * finally blocks so an assertion failure cannot leak it into later tests.
 */
package com.daldevio.adappterap

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.data.local.AppPreferences
import app.di.components.EggPointWidgetPlaceholder
import app.di.components.EventBus
import com.daldevio.adappterap.presentation.dialog.EggBagFullDialogActivity
import com.daldevio.adappterap.presentation.dialog.EggPointActivity
import com.daldevio.adappterap.presentation.dialog.EvolvedEggDialogActivity
import com.daldevio.adappterap.presentation.dialog.OpenEggActivity
import com.daldevio.adappterap.presentation.dialog.SeasonHelpActivity
import com.daldevio.adappterap.presentation.dialog.SeasonTicketActivity
import com.daldevio.adappterap.presentation.egg.EggBagActivity
import app.model.egg.EggModel
import app.model.egg.MultipleModel
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.time.Duration
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ScreensTest {

    @Before
    fun setUp() = TestHost.prepare("tok-screens")

    /**
     * Every extra is typed Serializable?, so Int, String, enum and model values all go through the
     * one putExtra overload. setup() runs create, start, resume and visible, so the returned
     * activity already has its views laid out and clickable.
     */
    private inline fun <reified T : Activity> open(vararg extras: Pair<String, java.io.Serializable?>): T {
        val intent = Intent(TestHost.app, T::class.java)
        extras.forEach { (key, value) -> intent.putExtra(key, value) }
        return Robolectric.buildActivity(T::class.java, intent).setup().get()
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.shown(id: Int) = findViewById<View>(id).visibility
    /**
     * Gives the resource id the ImageView's drawable was created from, read through Robolectric's
     * shadow, so tests compare drawable ids and not bitmaps.
     */
    private fun Activity.image(id: Int) = shadowOf(findViewById<ImageView>(id).drawable).createdFromResId
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    @Test
    fun eggPointInGoldenModeShowsThePointsCoinAndCrossesThenOpensTheTicket() {
        // Written before open so the activity can read the flag when it is created; commit makes
        // the write synchronous.
        AppPreferences(TestHost.app).sharedPref.edit().putBoolean("EVOLUTION", true).commit()
        // A point value of 1234 must appear grouped as "1,234 credits", and round "7" must make
        // cross_7 visible and be forwarded unchanged to the ticket screen.
        val screen = open<EggPointActivity>("argPoint" to 1234, "argRound" to "7")
        assertEquals("1,234 credits", screen.text(R.id.point_tv))
        assertEquals(View.VISIBLE, screen.shown(R.id.coin_image))
        assertEquals(View.VISIBLE, screen.shown(R.id.cross_7))

        screen.click(R.id.btn_confirm)
        assertTrue(screen.isFinishing)
        // nextStartedActivity takes the intent the screen started, or null if it started none.
        val ticket = shadowOf(screen).nextStartedActivity
        assertEquals(SeasonTicketActivity::class.java.name, ticket.component!!.className)
        assertEquals("7", ticket.getStringExtra("argRound"))
    }

    @Test
    fun eggPointOutsideGoldenModeHidesTheCoinAndOpensNothingWithoutARound() {
        // This test writes no EVOLUTION flag and passes no argRound, so the coin and cross_1 must
        // stay GONE and confirm must close the screen without starting anything.
        val screen = open<EggPointActivity>("argPoint" to 5)
        assertEquals(View.GONE, screen.shown(R.id.coin_image))
        assertEquals(View.GONE, screen.shown(R.id.cross_1))
        screen.click(R.id.btn_confirm)
        assertTrue(screen.isFinishing)
        assertNull(shadowOf(screen).nextStartedActivity)
    }

    @Test
    fun seasonTicketShowsItsRoundAndConfirmCloses() {
        val screen = open<SeasonTicketActivity>("argRound" to "12")
        // The round extra is a String and must appear as given inside the sentence.
        assertEquals("You got a ticket for round 12!", screen.text(R.id.round))
        screen.click(R.id.btn_confirm)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun seasonHelpCloses() {
        val screen = open<SeasonHelpActivity>()
        screen.click(R.id.btn_close)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun eggBagFullTellsItsReasonAndConfirmOpensTheBag() {
        // Subscribed before either dialog opens so every EggPointWidgetPlaceholder posted on the
        // bus is counted. Confirm on the first dialog must post exactly one event, and cancel on
        // the second must post none, so the count stays 1.
        val events = EventBus.observe(EggPointWidgetPlaceholder::class.java).test()
        // Each EggBagFullReason selects its own sub message. The gift-box reason uses
        // golden_egg_dialog_no_space_gift, and the outside-of-bag reason uses
        // golden_egg_dialog_no_space.
        val gift = open<EggBagFullDialogActivity>("argType" to EggBagFullDialogActivity.EggBagFullReason.NO_SPACE_FROM_GIFT_BOX)
        assertEquals(TestHost.app.getString(R.string.golden_egg_dialog_no_space_gift), gift.text(R.id.no_space_sub_message))
        gift.click(R.id.no_space_btn_confirm)
        assertTrue(gift.isFinishing)
        assertEquals(EggBagActivity::class.java.name, shadowOf(gift).nextStartedActivity.component!!.className)
        events.assertValueCount(1)

        val outside = open<EggBagFullDialogActivity>("argType" to EggBagFullDialogActivity.EggBagFullReason.NO_SPACE_OUTSIDE_OF_BAG)
        assertEquals(TestHost.app.getString(R.string.golden_egg_dialog_no_space), outside.text(R.id.no_space_sub_message))
        outside.click(R.id.no_space_btn_cancel)
        assertTrue(outside.isFinishing)
        assertNull(shadowOf(outside).nextStartedActivity)
        events.assertValueCount(1)
    }

    @Test
    fun evolvedEggStepsTheDiceUpAndChargesTheirCosts() {
        // The egg starts at 1,000 points with 40 dice, and the gauge starts at step 0. Two dice
        // presses must together charge 15 dice, so 40 − 15 = 25 are left and 15 is shown as the
        // dice value. The gauge must reach step 2, which reads "Reward X3" and "with a 40%
        // chance".
        val screen = open<EvolvedEggDialogActivity>("argItem" to EggModel(3, 2, 1, 1000, "", 0, 0), "argItemCount" to 40)
        assertEquals("1,000 credits", screen.text(R.id.point_text))
        assertEquals("Dice left: 40", screen.text(R.id.item_count))
        assertEquals(R.drawable.gaugebar_0, screen.image(R.id.gauge_bar))

        screen.click(R.id.btn_apply_dice)
        Thread.sleep(50)
        screen.click(R.id.btn_apply_dice)
        assertEquals("Dice left: 25", screen.text(R.id.item_count))
        assertEquals("15", screen.text(R.id.dice_value))
        assertEquals(R.drawable.gaugebar_2, screen.image(R.id.gauge_bar))
        assertEquals("Reward X3", screen.text(R.id.desc_front))
        assertEquals("with a 40% chance", screen.text(R.id.desc_back))

        val now = SystemClock.uptimeMillis()
        // Only ACTION_DOWN is dispatched, with no ACTION_UP, so the button stays pressed and its
        // pressed art, item_2_on, must be showing.
        screen.findViewById<View>(R.id.btn_apply_dice)
            .dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        assertEquals(R.drawable.item_2_on, screen.image(R.id.dice_image))

        // Tapping gauge5 must not charge anything, so the count stays 25. The next dice press must
        // charge 20, leaving 25 − 20 = 5, and the bar must show gaugebar_3.
        screen.click(R.id.gauge5)
        assertEquals("Dice left: 25", screen.text(R.id.item_count))
        Thread.sleep(50)
        screen.click(R.id.btn_apply_dice)
        assertEquals("Dice left: 5", screen.text(R.id.item_count))
        assertEquals(R.drawable.gaugebar_3, screen.image(R.id.gauge_bar))
    }

    @Test
    fun evolvedEggLabelsStressTheFrontHalfOnlyInKorean() {
        // The default Locale is process-wide, so it is saved here and put back in finally even
        // when an assertion fails.
        val default = Locale.getDefault()
        // The locale is set before open so the activity sees it when it builds its labels. The
        // helper returns the colour of desc_front.
        fun frontColor(locale: Locale): Int {
            Locale.setDefault(locale)
            val screen = open<EvolvedEggDialogActivity>("argItem" to EggModel(3, 2, 1, 1000, "", 0, 0))
            return screen.findViewById<TextView>(R.id.desc_front).currentTextColor
        }
        try {
            // Under Korean the front half must be pumpkin_orange; under English it must be the
            // plain dark_gray3.
            assertEquals(ContextCompat.getColor(TestHost.app, R.color.pumpkin_orange), frontColor(Locale.KOREAN))
            assertEquals(ContextCompat.getColor(TestHost.app, R.color.dark_gray3), frontColor(Locale.ENGLISH))
        } finally {
            Locale.setDefault(default)
        }
    }

    @Test
    fun openEggResultTitleAndAdTextFollowStatusAndPoints() {
        // NO_ROULETTE with status 3 must show the point dialog at once, with the roulette-complete
        // message, the triple-reward ad text and "300 credits".
        val roulette = open<OpenEggActivity>("argOption" to OpenEggActivity.Option.NO_ROULETTE, "argStatus" to 3, "argPoint" to 300)
        assertEquals(View.VISIBLE, roulette.shown(R.id.point_dialog))
        assertEquals(TestHost.app.getString(R.string.golden_egg_dialog_complete_roulette), roulette.text(R.id.dialog_message))
        assertEquals(TestHost.app.getString(R.string.golden_egg_dialog_get_triple_back), roulette.text(R.id.btn_ad_text_back))
        assertEquals("300 credits", roulette.text(R.id.egg_point))
        roulette.click(R.id.btn_confirm)
        assertTrue(roulette.isFinishing)

        // NORMAL_EGG with status 4 must instead show the congratulations message, the
        // double-reward ad text and egg art popup_egg_m_02.
        val normal = open<OpenEggActivity>("argOption" to OpenEggActivity.Option.NORMAL_EGG, "argStatus" to 4, "argPoint" to 600, "argPk" to 9)
        assertEquals(TestHost.app.getString(R.string.golden_egg_dialog_congratulations), normal.text(R.id.dialog_message))
        assertEquals(TestHost.app.getString(R.string.golden_egg_dialog_get_double_back), normal.text(R.id.btn_ad_text_back))
        assertEquals(R.drawable.popup_egg_m_02, normal.image(R.id.egg_image0))
        normal.click(R.id.btn_ad)
        assertTrue(normal.isFinishing)
        // Pressing the ad button must close the dialog and pass argPk 9 on to UnityAdManager,
        // which the test reads back through lastShownType.
        assertEquals(9, app.ads.unity.UnityAdManager.lastShownType)
    }

    @Test
    fun openEggRouletteSpinsAReelOnlyWithAMultiple() {
        val time = TestScheduler()
        // Routes Schedulers.computation(), which Rx timers and intervals use by default, to the
        // TestScheduler. The reel's timing then moves only when advanceTimeBy is called, and
        // RxJavaPlugins.reset in finally undoes the routing.
        RxJavaPlugins.setComputationSchedulerHandler { time }
        try {
            val reel = open<OpenEggActivity>("argOption" to OpenEggActivity.Option.WITH_ROULETTE, "argMultiple" to MultipleModel(2, 10))
            // For MultipleModel(2, 10) the reel must hold 20 items, and when it stops the dialog
            // must show 10 credits.
            assertEquals(20, reel.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.egg_point_recycler).adapter!!.itemCount)

            // Each of the 120 steps advances Rx virtual time and the main looper's clock by the
            // same 100 ms, 12 seconds in all. This lets timer emissions and the UI callbacks they
            // post run in step until the spin ends.
            repeat(120) {
                time.advanceTimeBy(100, TimeUnit.MILLISECONDS)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            }
            assertEquals(View.VISIBLE, reel.shown(R.id.point_dialog))
            assertEquals("10 credits", reel.text(R.id.egg_point))
        } finally {
            RxJavaPlugins.reset()
        }

        // Without argMultiple the roulette cannot be built. The screen must report
        // egg_server_error in a short toast, whose custom view holds the text in R.id.message, and
        // must still close from btn_close.
        val broken = open<OpenEggActivity>("argOption" to OpenEggActivity.Option.WITH_ROULETTE)
        val toast = ShadowToast.getLatestToast()
        assertEquals(Toast.LENGTH_SHORT, toast.duration)
        assertEquals(TestHost.app.getString(R.string.egg_server_error), toast.view!!.findViewById<TextView>(R.id.message).text)
        broken.click(R.id.btn_close)
        assertTrue(broken.isFinishing)
    }
}
