package o

import androidx.fragment.app.Fragment
import com.braintreepayments.api.models.PaymentMethodNonce
import it.albelor.base.controllers.LoaderController

/** A payment screen, which tells its [chargeModeListener] the charge mode chosen. */
open class PaymentFragment : Fragment() {
    var chargeModeListener: ChargeModeListener? = null
    /** The payment in progress: its scan, its errors. */
    var paymentViewModel: PaymentViewModel? = null
    /** Whether the partner of the payment is known, so that the partner card can show it. */
    var isPartnerReady = false
    /** The PayPal one-touch request's result, when it succeeded. */
    var payPalResult: PayPalResult? = null
    /** The nonce of the PayPal account that the billing agreement ([TokenNonceAction]) linked. */
    var payPalNonce: PaymentMethodNonce? = null
    /** The payment that the screen's fields started ([PaymentConfirmer] confirms it). */
    var paymentRequest: PaymentFlowHandler? = null

    /** The request's failure, in the error dialog. */
    fun showNetworkError(error: NetworkError) = DialogHelper.show(activity,
        ErrorDialogConfig(getString(it.albelor.base.R.string.generic_error), error.description ?: getString(it.albelor.base.R.string.error_retry_generic), IconType.NONE))

    companion object {
        @JvmStatic
        fun hideLoader(fragment: PaymentFragment) = LoaderController.hideLoader()

        /** PayPal's billing agreement was left, or failed: the loader goes. */
        @JvmStatic
        fun onCancelled(fragment: PaymentFragment) = hideLoader(fragment)

        @JvmStatic
        fun onFailed(fragment: PaymentFragment) = hideLoader(fragment)

        @JvmStatic
        fun onNonce(fragment: PaymentFragment, nonce: PaymentMethodNonce) {
            fragment.payPalNonce = nonce
        }

        @JvmStatic
        fun handleResult(fragment: PaymentFragment, result: PayPalResult) {
            fragment.payPalResult = result
        }
    }
}
