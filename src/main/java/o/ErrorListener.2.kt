/*
 * Reports any Braintree error to the payment fragment as a failure and discards the exception.
 */
package o

import com.braintreepayments.api.interfaces.BraintreeErrorListener

internal class ErrorListener(private val fragment: PaymentFragment) : BraintreeErrorListener
{
    override fun onError(e: Exception)
    {
        PaymentFragment.onFailed(fragment)
    }
}
