package o

import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener
import com.braintreepayments.api.models.PaymentMethodNonce

/**
 * Forwards each created nonce to the store tagged with the request id given at construction, so
 * results can be matched to their request.
 */
class MediaStoreNonceListener(private val store: MediaStoreSaver,
                              private val requestId: Long) : PaymentMethodNonceCreatedListener {
    // The call's result is discarded so the listener returns Unit.
    override fun onPaymentMethodNonceCreated(nonce: PaymentMethodNonce) =
            MediaStoreSaver.notifyNonce(store, nonce, requestId, 1, true).let {}
}
