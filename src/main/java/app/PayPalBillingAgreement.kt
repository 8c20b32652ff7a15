/*
 * Starts a PayPal billing agreement flow through Braintree. A BraintreeFragment is created for the
 * host activity with the given token, and the three callbacks are attached to it. A request with
 * euro currency and an Italian locale is then sent. Nothing is returned; the result arrives later
 * through the nonce-created, cancel or error listener.
 */
package app

import com.braintreepayments.api.BraintreeFragment
import com.braintreepayments.api.PayPal
import com.braintreepayments.api.interfaces.BraintreeCancelListener
import com.braintreepayments.api.interfaces.BraintreeErrorListener
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener
import com.braintreepayments.api.models.PayPalRequest
import com.ixmetor.albelor.base.BaseActivity as HostActivity

class PayPalBillingAgreement {

    companion object {

        fun requestBillingAgreement(
            activity: HostActivity,
            token: String,
            nonceCreatedCallback: PaymentMethodNonceCreatedListener,
            canceledCallback: BraintreeCancelListener,
            errorCallback: BraintreeErrorListener,
        ) {
            // The listeners are registered before the request below starts, so they are in place
            // when the result comes back.
            val instance = BraintreeFragment.newInstance(activity,token).apply {
                addListener(nonceCreatedCallback)
                addListener(canceledCallback)
                addListener(errorCallback)
            }
            val payPalRequest: PayPalRequest = PayPalRequest()
                .currencyCode("EUR")
                .localeCode("IT")
                .billingAgreementDescription("")
            // This returns at once; the outcome is reported only through the listeners added
            // above.
            PayPal.requestBillingAgreement(instance, payPalRequest)
        }
    }
}
