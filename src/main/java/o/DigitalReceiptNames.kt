package o

import android.app.Activity
import android.content.DialogInterface
import androidx.fragment.app.Fragment
import it.albelor.helpers.utils.KeyboardUtils

/** The digital receipt screen's names for the scan screen's parts and the app's helpers. */
typealias CameraScanner = scanner.CameraFragment
typealias DigitalReceiptData = app.TransactionDetailData
typealias AmountError = ValidationError
typealias ActivityUtils = KeyboardUtils
typealias UserRepository = UserSession

/** The scanner that the screen shows, and its footer. */
val app.BaseScanFragment.camera get() = header
val scanner.CameraFragment.bottomView get() = footerViews

/** The logged-in user, null while nobody is logged in. */
val UserSession.currentUser get() = user

/** A screen that opens hides the keyboard of the screen before it. */
fun KeyboardUtils.configure(activity: Activity) = hideKeyboard(activity)

fun StringUtils.split(string: String, delimiter: String) = splitToList(string, delimiter)

object AlertUtils {
    /** A title and message sheet; [onDismiss] runs when it closes (the sheet has no retry or second button). */
    fun showAlert(activity: Activity, title: String, message: String, onDismiss: DialogInterface.OnDismissListener?, showRetry: Boolean, secondaryAction: Boolean) =
        DialogHelper.showDialog(activity, title, message, onDismiss)
}

object BottomAlertUtils {
    fun showGenericError(fragment: Fragment, onDismiss: DialogInterface.OnDismissListener?) = app.ErrorDialogs.showGenericError(fragment, onDismiss)

    /** A title and message sheet over [fragment]'s activity; [dismissListener] runs when it closes. */
    fun showAlert(fragment: Fragment, title: String, message: String, dialogStyle: IconType, dismissListener: DialogInterface.OnDismissListener?) {
        fragment.activity?.let { DialogHelper.showDialog(it, title, message, dismissListener) }
    }
}

object FormatUtils {
    fun convertDate(date: String, from: String, to: String) = DateConverter.convert(date, from, to)

    /** An amount with "." or "," as separator, written with two decimals and "."; "12,5" -> "12.50". Other text stays as it is. */
    fun formatAmount(amount: String): String = amount.replace(',', '.').toBigDecimalOrNull()?.setScale(2, java.math.RoundingMode.HALF_UP)?.toPlainString() ?: amount
}

/** A receipt error is on screen: the scanner reads nothing more until the message closes. */
class ReceiptErrorRunnable(private val fragment: app.BaseScanFragment) : Runnable {
    override fun run() = fragment.pauseScanner()
}
