package o

import android.content.DialogInterface
import androidx.fragment.app.Fragment

/** A payment form that tells its refusals and wrong fields in an information sheet. */
abstract class BaseInfoFragment : Fragment() {
    abstract fun showError(callback: ErrorMessage?)

    abstract fun showValidationError(error: ValidationError)

    /** The user asks to try the payment again. */
    abstract fun onRetry()

    abstract fun getOnDismissListener(): DialogInterface.OnDismissListener?

    protected fun showInfoDialog(title: String, message: String, type: InfoDialogType) {
        activity?.let { DialogHelper.showAlert(it, title, message, getOnDismissListener()) }
    }
}
