package o

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import app.BottomSheetHelper
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * The app's popups under the names their callers use; each one is a bottom sheet that
 * [BottomSheetHelper] builds and shows.
 */
object DialogHelper {

    /** The dark message popup: title, text and icon of [config], closing after its dismiss time. */
    @JvmStatic
    fun show(activity: Activity?, config: ErrorDialogConfig) = BottomSheetHelper.showDarkPopup(activity, config)

    @JvmStatic
    fun showDialog(activity: Activity?, config: ErrorDialogConfig) = show(activity, config)

    @JvmStatic
    fun current(activity: Activity?, config: ErrorDialogConfig) = show(activity, config)

    @JvmStatic
    fun showErrorDialog(activity: Activity?, config: ErrorDialogConfig) = show(activity, config)

    @JvmStatic
    fun showInfoDialog(activity: Activity?, config: ErrorDialogConfig) = show(activity, config)

    @JvmStatic
    fun showError(activity: Activity?, config: ErrorDialogConfig) = show(activity, config)

    /** A title and message sheet; [onDismiss] runs when it closes. */
    @JvmStatic
    @JvmOverloads
    fun showAlert(activity: Activity, title: String, message: String, onDismiss: DialogInterface.OnDismissListener? = null) =
        BottomSheetHelper.showInfoSheet(activity, title, message, onDismiss)

    @JvmStatic
    fun show(activity: Activity, title: String, message: String) = showAlert(activity, title, message)

    @JvmStatic
    fun showDialog(activity: Activity, title: String, message: String, onDismiss: DialogInterface.OnDismissListener?) =
        showAlert(activity, title, message, onDismiss)

    @JvmStatic
    fun showErrorDialog(activity: Activity, title: String, message: String, onDismiss: DialogInterface.OnDismissListener?) =
        showAlert(activity, title, message, onDismiss)

    @JvmStatic
    fun showError(activity: Activity, title: String, message: String, onDismiss: DialogInterface.OnDismissListener?) =
        showAlert(activity, title, message, onDismiss)

    /**
     * A notice with one button labelled [buttonText]; [showLink] shows that button, [closeOnLinkClick]
     * closes the sheet when it is pressed, before [listener] runs.
     */
    @JvmStatic
    @JvmOverloads
    fun showInfoDialog(
        activity: Activity,
        title: String,
        message: String,
        buttonText: String,
        showLink: Boolean,
        closeOnLinkClick: Boolean = true,
        listener: View.OnClickListener? = null,
    ) = BottomSheetHelper.showNoticeSheet(activity, title, message, buttonText, showLink, closeOnLinkClick, listener)

    @JvmStatic
    fun showMessageDialog(activity: Activity, title: String, message: String, buttonText: String, showLink: Boolean) =
        showInfoDialog(activity, title, message, buttonText, showLink)

    @JvmStatic
    fun showResumeDialog(
        activity: Activity, title: String, message: String, buttonText: String,
        showLink: Boolean, closeOnLinkClick: Boolean, listener: View.OnClickListener?,
    ) = showInfoDialog(activity, title, message, buttonText, showLink, closeOnLinkClick, listener)

    @JvmStatic
    fun showDialog(
        activity: Activity, title: String, message: String, buttonText: String,
        showLink: Boolean, closeOnLinkClick: Boolean, listener: View.OnClickListener?,
    ) = showInfoDialog(activity, title, message, buttonText, showLink, closeOnLinkClick, listener)

    @JvmStatic
    fun showDialogFlow(activity: Activity, title: String, message: String, buttonText: String) =
        showInfoDialog(activity, title, message, buttonText, true)

    /** A sheet with one button that closes it and calls [onRetry]. */
    @JvmStatic
    fun showRetryDialog(context: Activity, title: String, message: String, positiveButtonText: String, onRetry: () -> Unit) =
        BottomSheetHelper.showDimenSheet(context, title, message, positiveButtonText, onRetry)

    /** An error sheet with [content]'s texts; its two buttons hand the sheet to their actions. */
    @JvmStatic
    fun showDialog(
        activity: Activity, content: ErrorSheetContent,
        primaryAction: (BottomSheetDialog) -> Unit, secondaryAction: (BottomSheetDialog) -> Unit,
    ) = BottomSheetHelper.showTwoButtonSheet(activity, content, primaryAction, secondaryAction)

    /**
     * Two buttons: each closes the sheet and then runs its action ([onPrimary] for
     * [primaryButtonText], [onSecondary] for [secondaryButtonText]).
     */
    @JvmStatic
    fun showConfirmDialog(
        activity: Activity, title: String, message: String, primaryButtonText: String,
        secondaryButtonText: String, onPrimary: () -> Unit, onSecondary: () -> Unit,
    ) = BottomSheetHelper.showChoiceSheet(
        activity, title, message, primaryButtonText, secondaryButtonText,
        { sheet -> sheet.dismiss(); onPrimary() },
        { sheet -> sheet.dismiss(); onSecondary() },
    )

    /** Two buttons whose actions get the sheet, and close it themselves. */
    @JvmStatic
    fun showExitDialog(
        activity: Activity, title: String, message: String, primaryButtonText: String,
        secondaryButtonText: String, onPrimary: (BottomSheetDialog) -> Unit, onSecondary: (BottomSheetDialog) -> Unit,
    ) = BottomSheetHelper.showChoiceSheet(activity, title, message, primaryButtonText, secondaryButtonText, onPrimary, onSecondary)

    @JvmStatic
    fun leavingDialog(
        context: Activity, title: String, description: String, noButtonText: String, yesButtonText: String,
        noButtonClick: (BottomSheetDialog) -> Unit, yesButtonClick: (BottomSheetDialog) -> Unit,
    ) = showExitDialog(context, title, description, noButtonText, yesButtonText, noButtonClick, yesButtonClick)

    /** The leave-registration sheet: [onClose] leaves, [onContinue] stays. */
    @JvmStatic
    fun showRegistrationExitDialog(activity: Activity, onClose: (View) -> Unit, onContinue: (View) -> Unit) =
        BottomSheetHelper.showCloseRegistrationSheet(activity, onClose, onContinue)

    /** A toolbar sheet around [view], with [config]'s title and header; the caller shows it. */
    @JvmStatic
    fun createBottomSheet(activity: Activity, view: View?, config: BottomSheetConfig): BottomSheetDialog? =
        BottomSheetHelper.buildToolbarSheet(
            activity, view,
            IconSheetContent(config.title, showHeaderSeparator = config.showHeaderSeparator, rightIconVisible = config.rightIconVisible),
        )

    /** [createBottomSheet]'s sheet; none without an activity. */
    @JvmStatic
    fun createBottomSheetDialog(activity: Activity?, view: View?, config: BottomSheetConfig): BottomSheetDialog? =
        activity?.let { createBottomSheet(it, view, config) }

    /** The helper as its Kotlin callers reach it; [mode] is the receiver that they hand [show] first. */
    val instance: DialogHelper get() = this
    val mode: DialogHelper get() = this

    /**
     * Asks the user to confirm: "Conferma" closes the sheet and runs [confirmAction], "Annulla" only
     * closes it; without [dim] the screen behind stays undimmed, [cancelable] lets back or a tap outside close it.
     */
    fun show(receiver: DialogHelper, activity: Activity, dim: Boolean, cancelable: Boolean, confirmAction: () -> Unit) {
        val sheet = BottomSheetHelper.showChoiceSheet(
            activity, activity.getString(it.albelor.base.R.string.request_confirmation), "",
            activity.getString(com.ixmetor.albelor.R.string.action_confirm),
            activity.getString(it.albelor.base.R.string.request_confirmation_cancel),
            { it.dismiss(); confirmAction() }, { it.dismiss() },
        )
        sheet.setCancelable(cancelable)
        if (!dim) sheet.window?.setDimAmount(0f)
    }

    /** A sheet's button: runs [action] on the sheet (none: nothing). */
    class ConfirmClickListener(private val dialog: BottomSheetDialog?, private val action: (BottomSheetDialog) -> Unit) : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog?.let(action)
        }
    }

    class CancelClickListener(dialog: BottomSheetDialog?, action: (BottomSheetDialog) -> Unit) : View.OnClickListener by ConfirmClickListener(dialog, action)

    /** The sheet that asks for the fiscal code; [onFiscalCode] gets its view once a valid one is entered. */
    @JvmStatic
    fun showFiscalCodeDialog(activity: Activity, onFiscalCode: (View) -> Unit) =
        BottomSheetHelper.showRegistrationComplete(activity, onFiscalCode)

    /** Confirm or cancel a deletion; [onConfirm] gets the sheet. */
    @JvmStatic
    fun showDeleteConfirmDialog(activity: Activity, onConfirm: (BottomSheetDialog) -> Unit) =
        BottomSheetHelper.showDeleteFavPreferiteSheet(activity, onConfirm) {}

    /** Name a new favourite: [onConfirm] gets the sheet and the name entered. */
    @JvmStatic
    fun showFavoriteDialog(activity: Activity, onConfirm: (BottomSheetDialog, String) -> Unit, onCancel: (BottomSheetDialog) -> Unit) =
        BottomSheetHelper.showAddPreferiteSheet(activity, onConfirm, onCancel)

    /** Confirm the removal of a favourite. */
    @JvmStatic
    fun showFavoriteDialog(activity: Activity, onConfirm: (BottomSheetDialog) -> Unit, onCancel: (BottomSheetDialog) -> Unit) =
        BottomSheetHelper.showDeleteFavPreferiteSheet(activity, onConfirm, onCancel)

    /** Enter an amount: [onAmount] gets the sheet and the amount typed. */
    @JvmStatic
    fun showAmountDialog(activity: Activity, onAmount: (BottomSheetDialog, String) -> Unit, onDismiss: DialogInterface.OnDismissListener?) =
        BottomSheetHelper.showAmountConfirmSheet(activity, onAmount, onDismiss)
}
