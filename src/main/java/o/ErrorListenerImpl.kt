package o

import com.braintreepayments.api.interfaces.BraintreeErrorListener

/** PayPal's checkout failed: the error is shown. */
class ErrorListenerImpl(private val handler: PaymentResponseHandler) : BraintreeErrorListener {
    override fun onError(error: Exception) = handler.showError()
}
