package app

import android.content.DialogInterface
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import it.albelor.paymentsection.R
import o.DialogHelper
import o.PartnerRegistry
import scanner.CameraFragment

/** The scan-and-pay screen's names for the camera scanner and the payment's parts. */
typealias BarcodeScanner = CameraFragment
typealias CodeType = scanner.BarcodeType
typealias ErrorCameraScanner = scanner.ErrorType
typealias PaymentField = o.ValidationError
typealias PaymentService = core.Partner
typealias PaymentViewModel = o.PaymentViewModel
typealias PaymentViewModelProvider = o.PaymentViewModelProvider
typealias BillType = o.BillType
typealias ImageLoader = o.ImageLoader
/** The activity's result state, which the payment is started with. */
typealias PaymentProcessor = o.ResultViewModel

object PaymentProcessorProvider {
    fun of(activity: FragmentActivity): PaymentProcessor = ViewModelProvider(activity).get(PaymentProcessor::class.java)
}

/** The header (with the feedback message) and the footer of a scanner. */
val CameraFragment.scannerView get() = feedbackViews
val CameraFragment.footerView get() = footerViews

/** The partners a scan can be for: by the name the screen was opened with, or by service id. */
object ScannerRepository {
    fun parse(name: String): PaymentService? = PartnerRegistry.Instance.partnersList?.firstOrNull { it.name == name }

    fun find(serviceId: String?): PaymentService? = if (serviceId.isNullOrEmpty()) null else PartnerRegistry.find(serviceId)
}

/** Where a payment was started. */
enum class PaymentSource { SHOT_AND_PAY }

/** The app's sections, as the analytics count the user's way through them. */
enum class SectionType { SHOT_AND_PAY }

object ErrorDialogs {
    /** The generic error sheet; [onDismiss] (else the screen itself, when it listens) runs when it closes. */
    fun showGenericError(fragment: Fragment, onDismiss: DialogInterface.OnDismissListener?) {
        val activity = fragment.activity ?: return
        DialogHelper.showAlert(activity, fragment.getString(R.string.generic_error), fragment.getString(R.string.error_retry_generic),
            onDismiss ?: fragment as? DialogInterface.OnDismissListener)
    }
}

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

/** A receipt's parts under the names of the receipt's data: the checkout's container and status answer. */
typealias PaymentContainer = o.PaymentContainer
typealias StatusResponse = o.StatusResponse
