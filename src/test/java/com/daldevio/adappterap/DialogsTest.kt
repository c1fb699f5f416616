/*
 * Shows each dialog fragment on a plain AppCompatActivity and checks its texts, visibility and
 * button effects. Arguments go in as a Bundle before show. Each show and click is followed by a
 * wait, so the fragment transaction has run before views are read. Recreating the activity checks
 * that a dialog and its content come back from the fragment manager. JUnit makes a new test
 * instance per test, so each test gets its own controller.
 */
package com.daldevio.adappterap

import android.os.Bundle
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import app.ads.error.AdErrorDialog
import app.dialog.finish.EvolutionDialog
import app.dialog.finish.GoldenEggDialog
import app.dialog.finish.GoldenEggDialogParams
import app.model.egg.EggModel
import app.ui.dialog.IconMessageDialog
import app.ui.dialog.LoadingDialog
import app.ui.dialog.MessageDialog
import app.ui.widget.showToast
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DialogsTest {
    /**
     * host reads through the controller every time because recreate replaces the activity; a
     * cached reference would keep the old one.
     */
    private val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
    private val host get() = controller.get()

    /**
     * Every dialog is added under the tag dialog, which the recreate checks look up later.
     */
    private fun <T : DialogFragment> show(dialog: T, arguments: Bundle? = null): T {
        arguments?.let { dialog.arguments = it }
        dialog.show(host.supportFragmentManager, "dialog")
        TestHost.waitUntil { true }
        return dialog
    }

    /**
     * These helpers search the dialog's own view, and requireView throws if the dialog has no view
     * yet.
     */
    private fun DialogFragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()
    private fun DialogFragment.shown(id: Int) = requireView().findViewById<View>(id).visibility
    private fun DialogFragment.click(id: Int) {
        requireView().findViewById<View>(id).performClick()
        TestHost.waitUntil { true }
    }

    @Test
    fun goldenEggDialogShowsTheIncubatingEggAndHidesTheAdFromSixtyAds() {
        // The first EggModel argument, 5, is what the purchase callback reports, and 1500 is the
        // point shown as "1,500".
        val egg = EggModel(5, 1, 1, 1500, "", 0, 3)
        // From this test, 135 is read as minutes and shown as 2 h 15 min left. At an ad count of
        // 60 the ad button and its subtitle are hidden.
        val params = GoldenEggDialogParams(GoldenEggDialog.EvolutionState.EVOLVING, "1", egg, 60, 135, 0)
        var purchased = -1
        val dialog = GoldenEggDialog().apply { onPurchased = { pk, _, _, _ -> purchased = pk } }
        show(dialog, Bundle().apply { putSerializable("PARAMS", params) })

        assertEquals("2 h 15 min left", dialog.text(R.id.left_time))
        assertEquals("1,500", dialog.text(R.id.egg_point))
        assertEquals(View.GONE, dialog.shown(R.id.btn_ad))
        assertEquals(View.GONE, dialog.shown(R.id.subtitle_frame))
        // Confirm reports the purchase and then dismisses the dialog.
        dialog.click(R.id.btn_confirm)
        assertEquals(5, purchased)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun evolutionDialogHighlightsItsRequest() {
        val dialog = show(EvolutionDialog())
        // The message is a Spanned with exactly one StyleSpan. single fails if there are none or
        // several, and the span must cover exactly the highlight string.
        val message = dialog.requireView().findViewById<TextView>(R.id.evolution_message).text as Spanned
        val span = message.getSpans(0, message.length, StyleSpan::class.java).single()
        val highlight = host.getString(R.string.evolution_request_highlight)
        assertEquals(highlight, message.subSequence(message.getSpanStart(span), message.getSpanEnd(span)).toString())
        // Tapping the purchase frame dismisses the dialog.
        dialog.click(R.id.evolution_purchase_frame)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun adErrorDialogTellsEachErrorAndRunsItsListenersByMode() {
        val calls = mutableListOf<String>()
        // The listeners are set on AdErrorDialog itself, not on an instance, so each one stays in
        // force for every dialog shown after it.
        AdErrorDialog.onConfirmClickListener = { calls += "confirm" }
        // In NORMAL mode the button shows the plain confirm label and runs only the confirm
        // listener.
        val normal = show(AdErrorDialog(AdErrorDialog.ErrorType.NO_ADS, AdErrorDialog.DialogMode.NORMAL))
        assertEquals(host.getString(R.string.ad_error_no_ads), normal.text(R.id.dialog_message))
        assertEquals(host.getString(R.string.dialog_confirm), normal.text(R.id.btn_confirm_text))
        normal.click(R.id.btn_confirm)
        assertEquals(listOf("confirm"), calls)
        assertFalse(normal.isAdded)

        AdErrorDialog.onGetPointNowClickListener = { calls += "points" }
        AdErrorDialog.onConfirmClickListener = { calls += "confirm" }
        // In EGG mode the same button is labelled get point now and runs the points listener
        // before confirm, so calls grows by points and then confirm.
        val egg = show(AdErrorDialog(AdErrorDialog.ErrorType.LIMITED, AdErrorDialog.DialogMode.EGG))
        assertEquals(host.getString(R.string.ad_error_limited), egg.text(R.id.dialog_message))
        assertEquals(host.getString(R.string.ad_error_get_point_now), egg.text(R.id.btn_confirm_text))
        egg.click(R.id.btn_confirm)
        assertEquals(listOf("confirm", "points", "confirm"), calls)

        // The later button dismisses without running either listener, so calls is unchanged.
        val etc = show(AdErrorDialog(AdErrorDialog.ErrorType.ETC_ERROR, AdErrorDialog.DialogMode.EGG))
        assertEquals(host.getString(R.string.ad_error_etc_error), etc.text(R.id.dialog_message))
        etc.click(R.id.btn_confirm_later)
        assertEquals(listOf("confirm", "points", "confirm"), calls)
        assertFalse(etc.isAdded)

        // After recreate, the restored dialog still shows the LIMITED text, so its error type
        // outlives the old instance.
        show(AdErrorDialog(AdErrorDialog.ErrorType.LIMITED, AdErrorDialog.DialogMode.NORMAL))
        controller.recreate()
        val restored = host.supportFragmentManager.findFragmentByTag("dialog") as AdErrorDialog
        assertEquals(host.getString(R.string.ad_error_limited), restored.text(R.id.dialog_message))
    }

    @Test
    fun messageDialogsShowTheirTextsAndButtons() {
        var confirmed = false
        // Confirm runs onConfirm and dismisses the dialog.
        val message = MessageDialog().apply { onConfirm = { confirmed = true } }
        show(message, Bundle().apply { putString("MESSAGE", "Hello") })
        assertEquals("Hello", message.text(R.id.dialog_message))
        message.click(R.id.btn_confirm)
        assertTrue(confirmed)
        assertFalse(message.isAdded)

        confirmed = false
        val icon = IconMessageDialog().apply { onConfirm = { confirmed = true } }
        // The icon dialog takes its texts, a color resource id and the cancel label from these
        // argument keys.
        show(icon, Bundle().apply {
            putString(IconMessageDialog.MESSAGE, "Main")
            putString(IconMessageDialog.SUB_MESSAGE, "Sub")
            putInt(IconMessageDialog.SUB_MESSAGE_COLOR, R.color.lipstick)
            putString(IconMessageDialog.CANCEL_STRING, "No")
        })
        assertEquals("Sub", icon.text(R.id.sub_message))
        // SUB_MESSAGE_COLOR holds a resource id; the dialog turns it into the color value compared
        // here.
        assertEquals(host.getColor(R.color.lipstick), icon.requireView().findViewById<TextView>(R.id.sub_message).currentTextColor)
        assertEquals("No", icon.text(R.id.btn_cancel))
        // Cancel dismisses without calling onConfirm.
        icon.click(R.id.btn_cancel)
        assertFalse(confirmed)
        assertFalse(icon.isAdded)
    }

    @Test
    fun loadingDialogShowsOnceAndTheCustomToastCarriesItsMessage() {
        val loading = LoadingDialog()
        // Showing the same dialog twice under one tag must still leave a single instance in the
        // fragment manager.
        loading.show(host.supportFragmentManager, LoadingDialog.TAG)
        loading.show(host.supportFragmentManager, LoadingDialog.TAG)
        assertNotNull(loading.requireView().findViewById<View>(R.id.loading_image))
        assertEquals(1, host.supportFragmentManager.fragments.count { it === loading })
        // After recreate the dialog is found again by TAG. dismissAllowingStateLoss removes it
        // even though the activity's state was saved.
        controller.recreate()
        val restored = host.supportFragmentManager.findFragmentByTag(LoadingDialog.TAG) as LoadingDialog
        restored.dismissAllowingStateLoss()
        TestHost.waitUntil { true }
        assertNull(host.supportFragmentManager.findFragmentByTag(LoadingDialog.TAG))

        // showToast returns the Toast it built. Its custom view holds the text, and its duration
        // is the one passed in.
        val toast = host.showToast("Saved", Toast.LENGTH_LONG)
        assertEquals("Saved", toast.view!!.findViewById<TextView>(R.id.message).text)
        assertEquals(Toast.LENGTH_LONG, toast.duration)
    }
}
