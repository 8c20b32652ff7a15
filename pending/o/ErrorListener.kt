/*
 * Any Braintree error goes to store.handlePaymentError; the exception is discarded.
 */
package o

import com.braintreepayments.api.interfaces.BraintreeErrorListener

class ErrorListener(
    private val store: PaymentCreator
) : BraintreeErrorListener {

    override fun onError(error: Exception) = store.handlePaymentError()
}
