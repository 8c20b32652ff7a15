package o

import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener
import com.braintreepayments.api.models.PaymentMethodNonce
import com.google.gson.JsonElement
import com.google.gson.JsonObject

/**
 * PayPal gave the pending payment its nonce: the backend completes the payment with it
 * (`paypal-callback`), then the payment's status is read again.
 */
class NonceCreatedListenerImpl(private val handler: PaymentResponseHandler, private val reservationId: Long) :
    PaymentMethodNonceCreatedListener {
    override fun onPaymentMethodNonceCreated(nonce: PaymentMethodNonce) {
        val body = JsonObject()
        body.addProperty("billingAgreement", handler.requestInfo.isPaymentWithRegistrationAccount)
        body.addProperty("nonceFromClient", nonce.nonce)
        body.addProperty("transactionId", handler.requestInfo.id() ?: reservationId.toString())
        RequestSender().read(
            AuthScheme.BEARER_USER_TOKEN, "/vertical/ixmetor/wrapper/billing/paypal-callback/1.0.0", body,
            ApiCallback(JsonElement::class.java, null, { handler.run() }, { handler.showError() })
        )
    }
}
