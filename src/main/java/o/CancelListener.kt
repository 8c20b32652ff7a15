/*
 * Forwards a Braintree cancel to the payment fragment and ignores the request code.
 */
package o

import com.braintreepayments.api.interfaces.BraintreeCancelListener

internal class CancelListener(private val fragment: PaymentFragment) : BraintreeCancelListener
{
    override fun onCancel(requestCode: Int)
    {
        PaymentFragment.onCancelled(fragment)
    }
}
