package app

import android.content.DialogInterface
import androidx.navigation.fragment.findNavController
import it.albelor.base.controllers.LoaderController
import o.IconType
import o.PaymentData

/**
 * A typed payment's form ([o.BaseFragment]'s information sheet and alert under the form's names):
 * it tells the backend's refusals and the wrong fields, and the verified payment opens the bill preview.
 */
abstract class BaseManualPaymentFragment : o.BaseFragment() {
    abstract fun onServiceError(callback: ServiceError?)

    abstract fun onValidationError(error: ValidationError)

    /** Forgets the errors shown, so that the next try starts clean. */
    abstract fun resetErrors()

    fun showBottomInfo(message: String, listener: DialogInterface.OnDismissListener?) = showInfo(message, listener)

    fun showBottomAlert(title: String, message: String, style: IconType) = showAlert(title, message, style)

    /** The verified payment opens the bill preview. */
    fun handlePaymentData(data: PaymentData?) {
        if (data != null && isResumed) {
            LoaderController.hideLoader()
            findNavController().navigate(com.ixmetor.albelor.R.id.billPreviewFragment)
        }
    }
}
