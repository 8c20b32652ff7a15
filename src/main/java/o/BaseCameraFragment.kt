package o

import android.content.DialogInterface
import androidx.fragment.app.Fragment
import it.albelor.paymentsection.R

/**
 * A screen over the camera scanner that tells in a sheet what can't be paid; the sheet's closing
 * goes to [asDismissListener], which lets the scanner read again.
 */
abstract class BaseCameraFragment : Fragment() {

    abstract fun asDismissListener(): DialogInterface.OnDismissListener

    /** A wrong field or code that the payment's check found. */
    open fun onValidationError(error: ValidationError) {}

    /** The sheet of [error] (a [ManualPaymentErrorType]; else the generic error), with the backend's words in [constraints] where given. */
    open fun showError(error: Any, constraints: ErrorExtras?) {
        val activity = activity ?: return
        val type = error as? ManualPaymentErrorType ?: return handleUnknownError(this, constraints)
        DialogHelper.showDialog(activity, getString(R.string.alert_camera_title_text),
            constraints?.description ?: getString(type.message), asDismissListener())
    }

    fun handleUnknownError(fragment: Fragment, constraints: ErrorExtras?) {
        val activity = fragment.activity ?: return
        DialogHelper.showDialog(activity, fragment.getString(R.string.generic_error),
            constraints?.description ?: fragment.getString(R.string.error_retry_generic), asDismissListener())
    }
}
