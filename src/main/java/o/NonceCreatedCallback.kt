/*
 * Each nonce Braintree creates is passed with the stored timestamp to
 * PaymentCreator.createPayment. Here PaymentCreator is an alias for PaymentResponseHandler, so
 * store has that type.
 */
package o

import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener
import com.braintreepayments.api.models.PaymentMethodNonce
import o.PaymentResponseHandler as PaymentCreator

class NonceCreatedCallback(
    private val store: PaymentCreator,
    private val timeStamp: Long
) : PaymentMethodNonceCreatedListener {

    override fun onPaymentMethodNonceCreated(paymentMethodNonce: PaymentMethodNonce) =
        PaymentCreator.createPayment(
            store,
            paymentMethodNonce,
            timeStamp,
            1,
            false
        )
}
