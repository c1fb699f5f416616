/*
 * Turns a Throwable into a dialog on the activity. First, under the activity's lock, it decrements
 * the activity's pending counter and emits a zero-delay timer on the hide-progress trigger, the
 * same step OnRetryDone performs. A ConnectException or a known server code in the exception
 * message leads to a plain MessageDialog with a matching localized string. Any other message leads
 * to an IconMessageDialog with fixed generic texts. The "SERVER_CHECKING" code also sets the
 * dialog's confirm action to FinishAffinityAction.
 */
package app.network.retry

import android.os.Bundle
import app.ui.dialog.IconMessageDialog
import app.ui.dialog.MessageDialog
import com.daldevio.adappterap.R
import java.net.ConnectException
import java.util.concurrent.TimeUnit
import io.reactivex.Observable

/**
 * Used as a (Throwable) -> Unit callback. It holds the activity, which supplies strings, the
 * support fragment manager and the shared progress counter and triggers.
 */
class ErrorDialogHandler(private val controller: MainActivity) : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        // OnRetryDone and ScheduleRetryDelay lock the same activity, so this decrement and
        // emission cannot interleave with their counter updates.
        synchronized(controller) {
            // Runs exactly once per call. The count stays balanced only if each call matches one
            // increment made elsewhere.
            controller.pendingCount--
            controller.hideProgressTrigger.onNext(Observable.timer(0, TimeUnit.MILLISECONDS))
        }
        // Holds the text for the MessageDialog branch. Both the ConnectException path and every
        // when branch assign it before it is read.
        var message: String
        // Only the else branch of the code lookup sets this. It selects IconMessageDialog instead
        // of MessageDialog.
        var isNetworkErrorDialog = false
        // Only "SERVER_CHECKING" sets this. It is read only when building the MessageDialog.
        var shouldExitApp = false

        // A connection failure skips the code lookup and the stack trace. It still ends in
        // MessageDialog because isNetworkErrorDialog stays false.
        if (e is ConnectException) {
            message = controller.getString(R.string.dialog_network_fail)
        } else {
            // Only errors that are not connection failures have their stack trace printed.
            e.printStackTrace()
            // The message must match a server code string exactly, and a null message or any
            // unlisted code falls to else. Some codes share a string: "ERROR_TRANSACTION",
            // "ERROR_CONNECTION" and "ERROR_QUERY" all give error_dialog_text_2. For example,
            // "HAS_NO_DATA" gives error_dialog_text_8 in a MessageDialog.
            message = when (e.message) {
                "SERVER_CHECKING" -> {
                    // This only sets a flag. The app closes later, when the user confirms the
                    // dialog.
                    shouldExitApp = true
                    controller.getString(R.string.error_server_closed_exit)
                }
                "DEPRECATED" -> controller.getString(R.string.error_dialog_text_deprecated)
                "INVALID_PASSWORD" -> controller.getString(R.string.error_dialog_text_5)
                "EXIST_EMAIL" -> controller.getString(R.string.error_dialog_text_6)
                "EXIST_NICK" -> controller.getString(R.string.error_dialog_text_7)
                "HAS_NO_DATA" -> controller.getString(R.string.error_dialog_text_8)
                "ERROR_DUPLICATED" -> controller.getString(R.string.error_dialog_text_9)
                "HAS_BANWORD" -> controller.getString(R.string.error_dialog_text_10)
                "INVALID_INPUT" -> controller.getString(R.string.error_dialog_text_11)
                "ERROR_SEND_MAIL" -> controller.getString(R.string.error_dialog_text_12)
                "COMMUNITY_SIGN_WAIT" -> controller.getString(R.string.error_dialog_text_13)
                "COMMUNITY_GROUP_OVER_LIMIT" -> controller.getString(R.string.error_dialog_text_14)
                "COMMUNITY_EXIST_MEMBER" -> controller.getString(R.string.error_dialog_text_15)
                "COMMUNITY_ERROR_AUTH" -> controller.getString(R.string.error_dialog_text_16)
                "COMMUNITY_ERROR_TARGET" -> controller.getString(R.string.error_dialog_text_17)
                "IMAGE_ERROR_LIMIT" -> controller.getString(R.string.error_dialog_text_18)
                "IMAGE_ERROR_TARGET" -> controller.getString(R.string.error_dialog_text_19)
                "IMAGE_ERROR_TYPE" -> controller.getString(R.string.error_dialog_text_20)
                "COMMUNITY_ERROR_LIMIT" -> controller.getString(R.string.error_dialog_text_21)
                "COMMUNITY_ERROR_DUPLICATE" -> controller.getString(R.string.error_dialog_text_22)
                "COMMUNITY_ERROR_DELETED_GROUP" -> controller.getString(R.string.error_dialog_text_23)
                "COMMUNITY_ERROR_DELETED_BOARD" -> controller.getString(R.string.error_dialog_text_24)
                "BLACK_USER" -> controller.getString(R.string.error_dialog_text_31)
                "ERROR_TRANSACTION" -> controller.getString(R.string.error_dialog_text_2)
                "ERROR_CONNECTION" -> controller.getString(R.string.error_dialog_text_2)
                "ERROR_QUERY" -> controller.getString(R.string.error_dialog_text_2)
                "ERROR_PRE_DUP" -> controller.getString(R.string.error_dialog_text_40)
                "ERROR_PRE_END" -> controller.getString(R.string.error_dialog_text_41)
                "EXISTS_EMAIL" -> controller.getString(R.string.error_dialog_text_54)
                "MAIL_ERROR_DIGIT" -> controller.getString(R.string.error_dialog_text_55)
                "MAIL_ERROR_SEND_FAILED" -> controller.getString(R.string.error_dialog_text_56)
                "MAIL_ERROR_ALREADY_AUTHENTICATED" -> controller.getString(R.string.error_dialog_text_57)
                "MAIL_ERROR_EXPIRED" -> controller.getString(R.string.error_dialog_text_58)
                "MAIL_HAS_NO_REQUEST" -> controller.getString(R.string.error_dialog_text_59)
                "MAIL_RESEND_REQUIRED" -> controller.getString(R.string.error_dialog_text_60)
                "NO_PERMIT_REPLY" -> controller.getString(R.string.error_dialog_text_76)
                "NO_PERMIT_BOARD" -> controller.getString(R.string.error_dialog_text_76)
                "EXPIRED_DATE" -> controller.getString(R.string.error_dialog_text_78)
                "NOT_ENOUGH_BOUNTY" -> controller.getString(R.string.error_dialog_text_80)
                "MIN_BOUNTY" -> controller.getString(R.string.error_dialog_text_81)
                "MAX_BOUNTY" -> controller.getString(R.string.error_dialog_text_82)
                "NOT_ENOUGH_GOLD_KEY" -> controller.getString(R.string.error_dialog_text_90)
                "NOT_EXISTS_USER" -> controller.getString(R.string.error_dialog_text_111)
                "UPDATE_ITEM" -> controller.getString(R.string.error_dialog_text_130)
                "ERR_ITEM_DIFF" -> controller.getString(R.string.error_dialog_text_131)
                "VAR_NOT_DEFINED" -> controller.getString(R.string.error_dialog_text_301)
                "TARGET_NOT_DEFINED" -> controller.getString(R.string.error_dialog_text_302)
                "NOT_OPEN_EGG" -> controller.getString(R.string.error_dialog_text_600)
                "NOT_EGG_ENOUGH" -> controller.getString(R.string.error_dialog_text_601)

                "FAILED_RECEIPT" -> controller.getString(R.string.error_dialog_text_700)
                "NOT_MATCH_RECEIPT" -> controller.getString(R.string.error_dialog_text_701)

                else -> {
                    // Unknown codes switch to the icon dialog, which shows its own fixed texts
                    // rather than this string.
                    isNetworkErrorDialog = true
                    controller.getString(R.string.dialog_fail)
                }
            }
        }

        if (!isNetworkErrorDialog) {
            val dialog = MessageDialog()
            val bundle = Bundle()

            // The text goes to the dialog through its fragment arguments, under the "MESSAGE" key.
            bundle.putString("MESSAGE", message)
            dialog.arguments = bundle

            // Server maintenance: confirming closes the app
            if (shouldExitApp) {
                dialog.onConfirm = FinishAffinityAction(controller)
            }
            // Shown on the activity's support fragment manager with the tag "MessageDialog".
            dialog.show(controller.supportFragmentManager, "MessageDialog")
        } else {
            // All texts here come from fixed resources, not from the looked-up message: a main
            // message, a sub-message with its color, a connection-delay icon and a confirm label.
            val dialog = IconMessageDialog()
            // Confirm is wired to ConfirmListener.instance, not to FinishAffinityAction.
            dialog.onConfirm = ConfirmListener.instance
            val bundle = Bundle()
            bundle.putString("MESSAGE", controller.getString(R.string.error_dialog_etc))
            bundle.putInt("ICON", R.drawable.ic_connection_delay)
            bundle.putString("SUB_MESSAGE", controller.getString(R.string.error_dialog_etc_sub))
            bundle.putInt("SUB_MESSAGE_COLOR", R.color.lipstick)
            bundle.putBoolean("HIDE_CANCEL", true)
            bundle.putString("CANCEL_STRING", "")
            bundle.putString("CONFIRM_STRING", controller.getString(R.string.dialog_confirm))
            dialog.arguments = bundle
            // Uses the tag "CheckInvitationDialog", which differs from the tag used by the
            // MessageDialog branch.
            dialog.show(controller.supportFragmentManager, "CheckInvitationDialog")
        }
    }
}
