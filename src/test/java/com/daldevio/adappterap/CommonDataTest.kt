/*
 * Checks how SeasonHelpActivity, which is a MainActivity, loads and reports errors through dialogs
 * found by fragment tag. Each test saves a token, or none, through TestHost.prepare and then opens
 * the screen. The helpers wait until pendingCount reaches zero or until a MessageDialog is
 * attached. The error tests call ErrorDialogHandler directly with an exception and check the
 * dialog's text and what its confirm button does.
 */
package com.daldevio.adappterap

import android.widget.TextView
import app.core.module.NetworkModule
import app.network.retry.ErrorDialogHandler
import app.network.retry.MainActivity
import app.ui.dialog.IconMessageDialog
import app.ui.dialog.LoadingDialog
import app.ui.dialog.MessageDialog
import com.daldevio.adappterap.presentation.dialog.SeasonHelpActivity
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class CommonDataTest {

    private fun open(): SeasonHelpActivity =
        Robolectric.buildActivity(SeasonHelpActivity::class.java).setup().get()

    /**
     * Waits until pendingCount reaches zero, then hands the activity back typed as a
     * SeasonHelpActivity; callers always pass one from open.
     */
    private fun loaded(activity: MainActivity): SeasonHelpActivity {
        TestHost.waitUntil { activity.pendingCount == 0 }
        return activity as SeasonHelpActivity
    }

    private fun messageDialogText(activity: MainActivity): String {
        // The dialog appears after the call returns, so the helper waits for its tag before
        // reading the message view.
        TestHost.waitUntil { activity.supportFragmentManager.findFragmentByTag("MessageDialog") != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag("MessageDialog") as MessageDialog
        return dialog.requireView().findViewById<TextView>(R.id.dialog_message).text.toString()
    }

    @Test
    fun loadAsksTheServerForTheSavedUserAndLeavesNoDialog() {
        TestHost.prepare("tok-load")
        val activity = open()
        // The eligibility request recorded for tok-load shows the load asked about the saved user,
        // and the other two conditions show it has settled.
        TestHost.waitUntil {
            TestHost.server.records("tok-load").any { it.path == "/user/eligibility" } &&
                activity.pendingCount == 0 &&
                activity.supportFragmentManager.findFragmentByTag(LoadingDialog.TAG) == null
        }
        // The test sleeps 1.2 s and then runs queued work once more. That gives any late dialog or
        // request time to appear, so the checks below show the screen stays quiet and did not
        // merely pass through a quiet moment.
        Thread.sleep(1_200)
        TestHost.waitUntil { true }
        assertEquals(0, activity.pendingCount)
        assertNull(activity.supportFragmentManager.findFragmentByTag(LoadingDialog.TAG))
        assertNull(activity.supportFragmentManager.findFragmentByTag("MessageDialog"))
    }

    @Test
    fun noSavedUserShowsTheServerMessage() {
        TestHost.prepare(null)
        // The expected text is read from the app's string resources, so the test follows the
        // resource rather than a copied literal.
        assertEquals(TestHost.app.getString(R.string.error_dialog_text_111), messageDialogText(open()))
    }

    @Test
    fun refusedConnectionShowsTheNetworkMessage() {
        TestHost.prepare("tok-down")
        // The base URL points at an address that refuses the connection. finally restores the test
        // server's URL so later tests reach it again.
        System.setProperty(NetworkModule.BASE_URL_PROPERTY, "http://127.0.0.1:1/")
        try {
            assertEquals(TestHost.app.getString(R.string.dialog_network_fail), messageDialogText(open()))
        } finally {
            System.setProperty(NetworkModule.BASE_URL_PROPERTY, TestHost.server.baseUrl())
        }
    }

    @Test
    fun unknownAnswersShowTheIconDialogWhoseConfirmOnlyDismisses() {
        TestHost.prepare("tok-500")
        val activity = loaded(open())
        // A 500 reply with an empty body is an answer the handler has no specific message for, so
        // the icon dialog with the generic text is expected.
        ErrorDialogHandler(activity).invoke(HttpException(Response.error<Any>(500, ResponseBody.create(null, ""))))
        // The always-true wait lets the dialog's fragment transaction complete before the dialog
        // is looked up.
        TestHost.waitUntil { true }

        val dialog = activity.supportFragmentManager.findFragmentByTag("CheckInvitationDialog") as IconMessageDialog
        val message = dialog.requireView().findViewById<TextView>(R.id.message).text.toString()
        assertEquals(activity.getString(R.string.error_dialog_etc), message)
        // Confirm only removes the dialog; the activity keeps running, unlike the server-checking
        // case below.
        dialog.requireView().findViewById<TextView>(R.id.btn_confirm).performClick()
        TestHost.waitUntil { true }
        assertNull(activity.supportFragmentManager.findFragmentByTag("CheckInvitationDialog"))
        assertTrue(!activity.isFinishing)
    }

    @Test
    fun serverCheckingConfirmClosesTheApp() {
        TestHost.prepare("tok-check")
        val activity = loaded(open())
        // The exception's message is SERVER_CHECKING, and the handler answers it with the exit
        // message in a MessageDialog.
        ErrorDialogHandler(activity).invoke(IllegalStateException("SERVER_CHECKING"))

        assertEquals(activity.getString(R.string.error_server_closed_exit), messageDialogText(activity))
        val dialog = activity.supportFragmentManager.findFragmentByTag("MessageDialog") as MessageDialog
        // Here confirm finishes the activity instead of just closing the dialog.
        dialog.requireView().findViewById<TextView>(R.id.btn_confirm).performClick()
        assertTrue(activity.isFinishing)
    }
}
