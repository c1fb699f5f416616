/*
 * Opens EggBagActivity the way a host does, through ApClient.showInventory and the intent it
 * starts. The tests check the slots, which screen an opened egg leads to, dialogs posted on the
 * EventBus, drawing in recycled slots, the roulette badges and the custom ad screen. Every test
 * starts with tok-bag saved, and openBag waits for pendingCount to reach zero so the loaded slots
 * are on screen. Timing checks move the clock with the main looper's idleFor or an RxJava
 * TestScheduler.
 */
package com.daldevio.adappterap

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageView
import app.ads.error.AdErrorDialog
import app.ads.unity.AdProvider
import app.ads.unity.UnityAdManager
import app.di.components.EggDialogState
import app.di.components.EventBus
import app.dialog.finish.GoldenEggDialog
import app.model.custom.CustomAdModel
import app.model.egg.EggModel
import app.model.egg.MultipleModel
import com.daldevio.adappterap.presentation.advertisement.custom.CustomAdActivity
import com.daldevio.adappterap.presentation.dialog.EvolvedEggDialogActivity
import com.daldevio.adappterap.presentation.dialog.OpenEggActivity
import com.daldevio.adappterap.presentation.egg.EggBagActivity
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.io.File
import java.time.Duration
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EggBagTest {

    @Before
    fun setUp() = TestHost.prepare("tok-bag")

    private fun openBag(): EggBagActivity {
        // Robolectric does not launch started activities, so the intent showInventory started is
        // taken from the host's shadow and built by hand.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ApClient.initialize(host, "tok-bag")
        ApClient.showInventory()
        val intent = shadowOf(host).nextStartedActivity
        val bag = Robolectric.buildActivity(EggBagActivity::class.java, intent).setup().get()
        TestHost.waitUntil { bag.pendingCount == 0 }
        return bag
    }

    /**
     * Only status and amount change between eggs; the other EggModel arguments stay fixed.
     */
    private fun egg(status: Int, amount: Int) = EggModel(7, status, 1, amount, "", 0, 0)

    @Test
    fun showInventoryOpensTheBagWithItsSlotsAndLockedSlots() {
        val bag = openBag()
        assertEquals(8, bag.viewBinding.eggBagRecycler.childCount)
        assertEquals(8, bag.viewBinding.invalidEggRecycler.childCount)
        assertEquals("/ 8", bag.viewBinding.topBar.eggInfoPanel.limit.text.toString())
        // Only the first locked slot shows the plus; the second shows the lock.
        val firstLocked = bag.viewBinding.invalidEggRecycler.getChildAt(0)
        assertEquals(View.VISIBLE, firstLocked.findViewById<View>(R.id.plus).visibility)
        assertEquals(View.VISIBLE, bag.viewBinding.invalidEggRecycler.getChildAt(1).findViewById<View>(R.id.lock).visibility)
    }

    @Test
    fun anEggOpensTheScreenItsStatusAndAmountCallFor() {
        val bag = openBag()
        // next waits 600 ms of real time and hands the egg with item count 3 to handleOpenResult.
        // It then returns the activity that was started, or null when none was.
        fun next(egg: EggModel): Intent? {
            Thread.sleep(600)
            bag.handleOpenResult(egg, 3)
            return shadowOf(bag).nextStartedActivity
        }

        // Status 4 opens OpenEggActivity as a normal egg and passes the amount, 300, as argPoint.
        val normal = next(egg(4, 300))!!
        assertEquals(OpenEggActivity::class.java.name, normal.component!!.className)
        assertEquals(OpenEggActivity.Option.NORMAL_EGG, normal.getSerializableExtra("argOption"))
        assertEquals(300, normal.getIntExtra("argPoint", -1))
        // Status 3 opens the same screen without the roulette.
        assertEquals(OpenEggActivity.Option.NO_ROULETTE, next(egg(3, 300))!!.getSerializableExtra("argOption"))

        // Status 2 opens EvolvedEggDialogActivity and passes on the item count 3.
        val evolved = next(egg(2, 600))!!
        assertEquals(EvolvedEggDialogActivity::class.java.name, evolved.component!!.className)
        assertEquals(3, evolved.getIntExtra("argItemCount", 0))

        // Status 1 starts no activity; the GoldenEggDialog is shown in the bag instead.
        assertEquals(null, next(egg(1, 600)))
        TestHost.waitUntil { true }
        assertTrue(bag.supportFragmentManager.findFragmentByTag("GoldenEggDialog") is GoldenEggDialog)
    }

    @Test
    fun anAdErrorEventShowsTheAdErrorDialog() {
        val bag = openBag()
        // Posting an EggDialogState that carries an ad error type is enough for the open bag to
        // show its AdErrorDialog.
        EventBus.post(EggDialogState().apply { type = AdErrorDialog.ErrorType.NO_ADS })
        TestHost.waitUntil { true }
        assertNotNull(bag.supportFragmentManager.findFragmentByTag("AdErrorDialog"))
    }

    @Test
    fun theRouletteTurnsTheBadgesTheDiceStepRemoved() {
        // The screen is opened straight from an intent, with the roulette option, dice step STEP4
        // and a MultipleModel of 2 and 100.
        val intent = Intent(TestHost.app, OpenEggActivity::class.java)
            .putExtra("argOption", OpenEggActivity.Option.WITH_ROULETTE)
            .putExtra("argDiceStep", EvolvedEggDialogActivity.Step.STEP4)
            .putExtra("argMultiple", MultipleModel(2, 100))
        val screen = Robolectric.buildActivity(OpenEggActivity::class.java, intent).setup().get()
        // One second of main-looper time lets the badge animations run to their end before the
        // rotations are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        // The two removed badges end turned by 180 degrees, while x4 is hidden rather than turned.
        assertEquals(180f, screen.findViewById<View>(R.id.x2).rotation)
        assertEquals(180f, screen.findViewById<View>(R.id.x3).rotation)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.x4).visibility)
    }

    @Test
    fun aRecycledSlotDrawsOnlyTheEggItShowsNow() {
        val bag = openBag()
        val time = TestScheduler()
        // Computation-scheduler timers now run on the TestScheduler, so timed slot work moves only
        // when the test advances it. reset in finally restores the real schedulers for other
        // tests.
        RxJavaPlugins.setComputationSchedulerHandler { time }
        try {
            val adapter = bag.viewBinding.eggBagRecycler.adapter as EggBagActivity.EggSlotAdapter
            val holder = bag.viewBinding.eggBagRecycler.findViewHolderForAdapterPosition(0) as EggBagActivity.EggSlotAdapter.EggSlotHolder
            // The same holder is bound twice, first to an egg of 600 and then to one of 300, as a
            // RecyclerView does when it reuses a view.
            adapter.items = listOf(egg(1, 600))
            adapter.bindViewHolder(holder, 0)
            assertEquals(View.VISIBLE, holder.eggImage0.visibility)
            adapter.items = listOf(egg(1, 300))
            adapter.bindViewHolder(holder, 0)

            // After one simulated minute, eggImage11 is visible and eggImage0, shown for the first
            // egg, is invisible again. The first binding therefore no longer changes the holder.
            time.advanceTimeBy(1, TimeUnit.MINUTES)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(View.VISIBLE, holder.eggImage11.visibility)
            assertEquals(View.INVISIBLE, holder.eggImage0.visibility)
        } finally {
            RxJavaPlugins.reset()
        }
    }

    @Test
    fun theCustomAdCountsDownOpensItsLinkAndCloses() {
        // The ad image is the drawable file in the source tree, loaded by absolute path, and the
        // queue holds only this one custom ad.
        val image = File("src/main/res/drawable/ad_x.png").absolutePath
        UnityAdManager.adQueue = listOf(CustomAdModel(1, 1, "ad", image, "market://details?id=egg", "https://egg.example/"))
        val screen = Robolectric.buildActivity(CustomAdActivity::class.java).setup().get()
        // Opening the screen switches the ad provider to the custom interstitial.
        assertEquals(AdProvider.CUSTOM_INTERSTITIAL, UnityAdManager.adProvider)
        // The image arrives after setup, so the test waits for the view to have a drawable.
        TestHost.waitUntil { screen.findViewById<ImageView>(R.id.custom_ad_view).drawable != null }
        val close = screen.findViewById<ImageView>(R.id.btn_close)
        fun shown() = shadowOf(close.drawable).createdFromResId

        // The close button first shows the ad_4 drawable at 1.5 s and then ad_x once 5.5 s have
        // passed in all.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertEquals(R.drawable.ad_4, shown())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertEquals(R.drawable.ad_x, shown())

        // Tapping the ad starts an ACTION_VIEW intent for the ad's market link.
        screen.findViewById<View>(R.id.custom_ad_view).performClick()
        val link = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals("market://details?id=egg", link.dataString)

        // The close button finishes the screen.
        close.performClick()
        assertTrue(screen.isFinishing)
    }
}
