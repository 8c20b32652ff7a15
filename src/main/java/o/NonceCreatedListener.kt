/*
 * Passes each payment method nonce that Braintree creates to the payment fragment.
 * TokenNonceAction registers it when it launches the payment flow.
 */
package o

import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener
import com.braintreepayments.api.models.PaymentMethodNonce

internal class NonceCreatedListener(private val fragment: PaymentFragment) : PaymentMethodNonceCreatedListener
{
    override fun onPaymentMethodNonceCreated(nonce: PaymentMethodNonce)
    {
        PaymentFragment.onNonce(fragment, nonce)
    }
}
