package o

import androidx.fragment.app.FragmentActivity
import com.braintreepayments.api.interfaces.BraintreeCancelListener
import it.albelor.base.controllers.LoaderController

/** The user left PayPal's checkout: the payment is no longer waited for. */
class CancelListenerImpl(private val handler: PaymentResponseHandler) : BraintreeCancelListener {
    override fun onCancel(requestCode: Int) {
        CheckoutViewModels.paymentViewModel(handler.activity as FragmentActivity).isManagedPayPalPending.postValue(false)
        LoaderController.hideLoader()
    }
}
