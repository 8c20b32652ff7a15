/*
 * Reports checkout failures and asks the backend to confirm a PayPal nonce. sendCheckoutError
 * posts a CHECKOUT_ERROR event, and showError builds a red alert dialog from the handler's
 * activity. checkNonce posts the nonce, transaction id and billing-agreement flag, and gives both
 * outcomes to listeners that receive the same arguments, attempt count included. As a Runnable,
 * the handler passes its stored container and step to processStep.
 */
package o

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import app.AnalyticsEvent as EventType
import com.braintreepayments.api.models.PaymentMethodNonce
import com.google.gson.JsonObject
import it.albelor.helpers.utils.Logger
import it.albelor.pci.R

/**
 * Shows checkout errors and verifies PayPal nonces with the backend.
 */
class PaymentResultHandler : Runnable {

    /**
     * Must be assigned before showError runs, because the dialog title and texts are read from it.
     */
    lateinit var activity: Activity
    @JvmField
    var receiver: PaymentFlow.Step? = null
    @JvmField
    var characteristic: PaymentContainer? = null

    /**
     * receiver must be set before run is called, or the !! throws.
     */
    override fun run() {
        processStep(characteristic, receiver!!, null)
    }

    companion object {
        @JvmStatic
        fun sendCheckoutError(message: String?) {
            Bundle().let {
                // A null message is sent as an empty string.
                it.putString(EventParam.MESSAGE.toString(), message ?: "")
                EventManager.instance.eventBus.send(EventType.CHECKOUT_ERROR, it)
            }
        }


        @JvmStatic
        fun showError(store: PaymentResultHandler, isCardError: Boolean, message: String?) {

            // The card-not-added description replaces the message only for a card error with a
            // null or empty message, so a non-card error without a message shows an empty body.
            DialogPresenter.showDialog(
                store.activity, AlertDialogConfig(
                    if (isCardError)
                        store.activity.getString(R.string.bottom_info_dark_card_not_added_title)
                    else
                        store.activity.getString(R.string.generic_error),
                    if (TextUtils.isEmpty(message) && isCardError)
                        store.activity.getString(R.string.bottom_info_dark_card_not_added_desription)
                    else message ?: "", DialogStyle.RED_X, 0, 5))
        }


        @JvmStatic
        fun checkNonce(store: PaymentResultHandler, nonce: PaymentMethodNonce, transactionId: Long, attempt: Int, billingAgreement: Boolean) {

            val payload = NoncePayload(billingAgreement, nonce.nonce, transactionId.toString())

            // Attempts 1 to 3 send the request, while attempt 4 or higher reports failure without
            // calling the backend.
            if (attempt <= 3) {
                val repository = PaymentRepository()
                val listener = NonceRequestListener(store, nonce, transactionId, attempt, billingAgreement)
                val errorListener = NonceErrorListener(store, nonce, transactionId, attempt, billingAgreement)
                // The transaction id is sent as a string, so 42 becomes "42".
                val body = JsonObject()
                body.addProperty("billingAgreement", payload.billingAgreement)
                body.addProperty("nonceFromClient", payload.nonceFromClient)
                body.addProperty("transactionId", payload.transactionId)
                // The nonce is a payment credential, so it is left out of the log
                Logger.debug("CHECK NOUNCE REQUEST: ${body.deepCopy().apply { remove("nonceFromClient") }}")
                ApiClient.request(repository,
                    ApiConstants.BEARER_USER_TOKEN, "/vertical/example/wrapper/billing/paypal-callback/1.0.0",
                    body,
                    JsonApiRequest(NonceCheckResponse::class.java,
                        NonceCheckResponseDeserializer(),
                        PaymentRepository.Wrapper(listener),
                        PaymentRepository.Reader(errorListener)))
            } else
                store.onNonceCheckFailed()
        }


    }

}
