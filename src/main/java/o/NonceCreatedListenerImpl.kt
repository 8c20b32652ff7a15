package o

import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener
import com.braintreepayments.api.models.PaymentMethodNonce

/**
 * PayPal gave the pending payment its nonce: [PaymentResultHandler] has the backend complete the
 * payment with it (`paypal-callback`), then the payment's status is read again.
 */
class NonceCreatedListenerImpl(private val handler: PaymentResponseHandler, private val reservationId: Long) :
    PaymentMethodNonceCreatedListener {
    override fun onPaymentMethodNonceCreated(nonce: PaymentMethodNonce) = PaymentResultHandler.checkNonce(
        handler.resultHandler(), nonce, handler.requestInfo.id()?.toLong() ?: reservationId, 1,
        handler.requestInfo.isPaymentWithRegistrationAccount
    )
}
