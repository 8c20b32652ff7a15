package o

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import app.BottomSheetHelper

/**
 * Popups under the names that these callers use; they are [DialogHelper]'s.
 */
object DialogUtils {

    /** Opens [screen] (a payment's bill preview) through [navigator]. */
    @JvmStatic
    fun showDialog(navigator: Navigator, screen: Screen) = navigator.navigate(screen)

    @JvmStatic
    fun show(activity: Activity?, config: ErrorDialogConfig) = DialogHelper.show(activity, config)

    @JvmStatic
    fun showDialog(activity: Activity?, config: ErrorDialogConfig) = DialogHelper.show(activity, config)

    /** A title and message sheet (a screen's message event). */
    @JvmStatic
    fun showDialog(activity: Activity, title: String?, message: String?, flowSuccess: Boolean, cancelable: Boolean) =
        DialogHelper.showAlert(activity, title ?: "", message ?: "")

    @JvmStatic
    fun showErrorDialog(activity: Activity?, config: ErrorDialogConfig) = DialogHelper.show(activity, config)

    @JvmStatic
    fun showDialogInfo(activity: Activity?, config: ErrorDialogConfig) = DialogHelper.show(activity, config)

    @JvmStatic
    fun showAlert(activity: Activity?, config: ErrorDialogConfig) = DialogHelper.show(activity, config)

    @JvmStatic
    fun showPopup(activity: Activity, title: String, message: String, buttonText: String, showLink: Boolean) =
        DialogHelper.showInfoDialog(activity, title, message, buttonText, showLink)

    @JvmStatic
    fun showActionDialog(activity: Activity, title: String, message: String, buttonText: String) =
        DialogHelper.showInfoDialog(activity, title, message, buttonText, true)

    /** The popup whose button runs [action]. */
    @JvmStatic
    fun showActionDialog(activity: Activity, title: String, message: String, buttonText: String, action: () -> Unit) =
        DialogHelper.showInfoDialog(activity, title, message, buttonText, true, true, View.OnClickListener { action() })

    @JvmStatic
    fun showDialogWithActions(
        activity: Activity, title: String, message: String, buttonText: String,
        showLink: Boolean, closeOnLinkClick: Boolean, listener: View.OnClickListener?,
    ) = DialogHelper.showInfoDialog(activity, title, message, buttonText, showLink, closeOnLinkClick, listener)

    /**
     * A title and message sheet; [onDismiss] runs when it closes, [canceledOnTouchOutside] lets a
     * tap outside close it, [showClose] shows its close icon.
     */
    @JvmStatic
    fun showDialogWithListener(
        activity: Activity, title: String, message: String, onDismiss: DialogInterface.OnDismissListener?,
        canceledOnTouchOutside: Boolean, showClose: Boolean,
    ) = BottomSheetHelper.showInfoSheet(activity, title, message, onDismiss, canceledOnTouchOutside, showClose)
}
