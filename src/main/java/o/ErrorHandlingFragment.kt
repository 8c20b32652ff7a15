/*
 * Turns failures of several shapes into user-facing dialogs or an error screen: a payment error
 * checked by its runtime type, and a network error checked by its description and code. Both entry
 * points hide the global loader first and call showDefault last, so the subclass can restore its
 * normal state whichever branch ran. Subclasses decide how each validation error is shown, which
 * dismiss listener the styled alerts receive, and what the default state looks like. Manual
 * payment errors either open a DialogHelper dialog or fill the shared error state from
 * CameraXLambdas and then navigate to the error destination.
 */
package o

import android.content.DialogInterface
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import androidx.fragment.app.Fragment
import it.albelor.base.controllers.LoaderController
import it.albelor.base_payment_section.R

/**
 * Abstract [Fragment] that shows payment, network and input validation errors.
 */
abstract class ErrorHandlingFragment : Fragment() {

    /**
     * Only String, ControlUpdateCallback, ArrayList and ManualPaymentErrorType are matched; any
     * other type shows nothing, but showDefault still runs.
     */
    open fun onPaymentError(error: Any, customDialogView: JpegConstraints? = null) {
        LoaderController.hideLoader()

        // A String error is shown as is under the alert title; in the ArrayList case each element
        // is cast to ValidationError, so the list must hold only that type.
        when (error) {
            is String -> activity?.let { activity ->
                DialogHelper.showAlert(
                    activity,
                    getString(R.string.bottom_info_dark_alert_title),
                    error,
                )
            }

            is ControlUpdateCallback -> showCallbackError(error)

            is ArrayList<*> -> error.forEach { validationError ->
                this.showValidationError(validationError as ValidationError)
            }

            is ManualPaymentErrorType -> {
                // If the fragment is detached, activity is null and no manual payment error is
                // shown at all.
                activity?.let { activity ->
                    when (error) {
                        ManualPaymentErrorType.BARCODE_NOT_SUPPORTED -> DialogHelper.showAlert(
                            activity,
                            getString(R.string.bottom_info_dark_alert_title),
                            getString(R.string.shot_and_pay_barcode_unsupported_error),
                            dialogStyle(),
                        )

                        ManualPaymentErrorType.GENERIC_ERROR -> DialogHelper.showAlert(
                            activity,
                            getString(R.string.bottom_info_dark_alert_title),
                            getString(R.string.generic_error),
                            dialogStyle(),
                        )

                        // The action dialog's primary button closes the hosting activity instead
                        // of returning to the scanner.
                        ManualPaymentErrorType.RESULT_MINUS_4 -> DialogHelper.showActionDialog(
                            activity,
                            DialogContent(
                                title = getString(R.string.bottom_info_dark_alert_title),
                                description = getString(R.string.shot_and_pay_bottom_error_description),
                                primaryButtonText = getString(R.string.shot_and_pay_bottom_error_primary_button),
                                iconRes = R.drawable.settings_terms_ixmetor_icon,
                            ),
                            {
                                activity.finish()
                            },
                            dialogStyle(),
                        )

                        // The error state is filled before navigateTo is called; the close button
                        // is hidden, so the two buttons are the only way out, and both finish the
                        // activity.
                        ManualPaymentErrorType.UNAVAILABLE_ON_APP -> {
                            val errorState = CameraXLambdas.getErrorState(activity)
                            errorState.errorMessage.value =
                                getString(R.string.shot_and_pay_unavailable_on_app_error)
                            errorState.primaryButtonText.value =
                                getString(R.string.shot_and_pay_unavailable_on_app_error_button)
                            errorState.secondaryButtonText.value =
                                getString(R.string.shot_and_pay_error_back_to_home)
                            errorState.showCloseButton.value = false
                            errorState.primaryAction.value = { activity.finish() }
                            errorState.secondaryAction.value = { activity.finish() }
                            AppNavigator.getInstance(activity).navigateTo(Destination.ERROR_FRAGMENT)
                        }

                        // Unlike UNAVAILABLE_ON_APP, this case shows the close button and gives it
                        // its own finish action; the contact-us primary button also just finishes
                        // the activity.
                        ManualPaymentErrorType.PARTNER_NOT_FOUND -> {
                            val errorState = CameraXLambdas.getErrorState(activity)
                            errorState.errorMessage.value = getString(R.string.shot_and_pay_error)
                            errorState.primaryButtonText.value =
                                getString(R.string.shot_and_pay_error_contact_us)
                            errorState.secondaryButtonText.value =
                                getString(R.string.shot_and_pay_error_back_to_home)
                            errorState.primaryAction.value = { activity.finish() }
                            errorState.secondaryAction.value = { activity.finish() }
                            errorState.showCloseButton.value = true
                            errorState.closeAction.value = { activity.finish() }
                            AppNavigator.getInstance(activity).navigateTo(Destination.ERROR_FRAGMENT)
                        }

                        ManualPaymentErrorType.BARCODE_LENGTH_ERROR -> DialogHelper.showAlert(
                            activity,
                            getString(R.string.shot_and_pay_barcode_not_recognized_title),
                            getString(R.string.shot_and_pay_barcode_length_error),
                            dialogStyle(),
                        )

                        else -> {
                        }
                    }
                }
            }
        }
        // Also reached for enum values that fall into the empty else branch.
        showDefault()
    }

    /**
     * Called once for each element of an ArrayList error, in list order.
     */
    abstract fun showValidationError(validationError: ValidationError)

    /**
     * Chooses the text in priority order: a non-empty description, then a non-empty message, then
     * the generic error. For example, description "" and message "Card declined" gives "Card
     * declined".
     */
    protected open fun showCallbackError(callback: ControlUpdateCallback?) {
        // Returns early when detached, because getString needs an attached context.
        activity ?: return
        val message: String = getString(R.string.generic_error)
        val errorDescription = callback?.description
        val errorMessage = callback?.message
        var resultMessage = message

        if (callback != null && errorDescription != null && errorDescription.isNotEmpty()) {
            resultMessage = callback.description.toString()
        } else if (callback != null && (errorMessage != null && errorMessage.isNotEmpty())) {
            resultMessage = callback.message.toString()
        }

        activity?.let {
            DialogHelper.showAlert(
                it,
                getString(R.string.bottom_info_dark_alert_title),
                resultMessage,
                dialogStyle()
            )
        }

    }

    /**
     * A popup appears only when description is non-null; a null description shows nothing but
     * still reaches showDefault.
     */
    fun handleError(error: ImageReaderProxy) {

        LoaderController.hideLoader()


        // The substring checks are case-sensitive, and a description with "timeout" or
        // "connection" wins over the code check, even when the code is the favourite-recharge
        // failure.
        error.description?.let { description ->
            if (description.contains("timeout") || description.contains("connection")) {
                showDarkPopup(
                    getString(R.string.bottom_info_dark_alert_title),
                    getString(R.string.no_internet_conection),
                )
            } else if (error.code?.contains("IXMETOR_WR.05.000.E:FAV_RECHARGE_INSERT_KO") == true) {
                showDarkPopup(
                    getString(R.string.bottom_info_dark_alert_title),
                    getString(R.string.impossible_add_favourite_charge),
                )
            } else {
                showDarkPopup(
                    getString(R.string.bottom_info_dark_alert_title),
                    getString(R.string.generic_error),
                )
            }
        }
        showDefault()
    }

    /**
     * message is a string resource id, resolved here with getString.
     */
    protected fun showErrorPopup(message: Int = R.string.generic_error) {
        activity ?: return

        activity?.let { activity ->
            DialogHelper.showAlert(
                activity,
                getString(R.string.bottom_info_dark_alert_title),
                getString(message),
                dialogStyle(),
            )
        }
    }

    /**
     * Shows the raw text in an info dialog with fixed label and continue-button strings.
     */
    protected fun showInfoPopup(message: String) {
        activity ?: return
        activity?.let { activity ->
            DialogHelper.showInfoDialog(
                activity,
                getString(R.string.info_label),
                message,
                getString(R.string.info_continue),
                false
            )
        }
    }

    /**
     * The dialog is passed to runOnUiThread as a Runnable, so callers off the main thread still
     * have it built on the UI thread; delay is passed through unchanged.
     */
    protected fun showDarkPopup(
        title: String = "",
        description: String = "",
        icon: IconType = IconType.NONE,
        delay: Int = 5,
        listener: DialogInterface.OnDismissListener? = null
    ) {
        // Nothing is shown when the fragment has no activity.
        activity?.let { activity ->
            activity.runOnUiThread(DialogStyle(activity, title, description, icon, 0, delay, listener))
        }
    }

    abstract fun showDefault()

    /**
     * The returned listener is given to every DialogHelper call here that takes a style argument.
     */
    abstract fun dialogStyle(): DialogInterface.OnDismissListener?

    companion object {
        // Rotates the view about its own centre from fromDegrees to toDegrees over 500 ms at
        // constant speed; fillAfter keeps the final angle, so 0 to 180 leaves the icon upside down
        // until another animation runs.
        @JvmStatic
        fun showAnimatedIcon(buttonInfo: ImageView, fromDegrees: Int, toDegrees: Int) {
            val rotateAnimation = RotateAnimation(
                fromDegrees.toFloat(), toDegrees.toFloat(),
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f
            )
            rotateAnimation.duration = 500
            rotateAnimation.interpolator = LinearInterpolator()
            buttonInfo.startAnimation(rotateAnimation)
            rotateAnimation.fillAfter = true
        }
    }
}
