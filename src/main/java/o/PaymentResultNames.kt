package o

import android.app.Activity
import com.braintreepayments.api.models.PaymentMethodNonce
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import it.albelor.base.controllers.LoaderController
import java.lang.reflect.Type

// The PayPal nonce check of the checkout (PaymentResultHandler) under the names that it uses.

/** The body of the nonce check: the nonce PayPal gave, for the sale [transactionId]. */
class NoncePayload(val billingAgreement: Boolean, val nonceFromClient: String?, val transactionId: String)

typealias JsonApiRequest<T> = ResponseParser<T>

/** The backend's answer to the nonce check: whether it took the nonce. */
class NonceCheckResponse(val accepted: Boolean)

class NonceCheckResponseDeserializer : JsonDeserializer<NonceCheckResponse> {
    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?) =
        NonceCheckResponse(json.isJsonPrimitive && json.asBoolean)
}

/** Sends [request]'s call of [path] with [body] through [sender]. */
fun <T> ApiClient.request(sender: RequestSender, scheme: ApiConstants, path: String, body: JsonObject, request: ResponseParser<T>) =
    sender.request(scheme, path, body, request)

/** The nonce was taken: the payment's status is read again; else it is checked again. */
class NonceRequestListener(
    private val store: PaymentResultHandler, private val nonce: PaymentMethodNonce, private val transactionId: Long,
    private val attempt: Int, private val billingAgreement: Boolean
) : (NonceCheckResponse) -> Unit {
    override fun invoke(response: NonceCheckResponse) =
        if (response.accepted) store.run()
        else PaymentResultHandler.checkNonce(store, nonce, transactionId, attempt + 1, billingAgreement)
}

/** The nonce check failed: it is sent again. */
class NonceErrorListener(
    private val store: PaymentResultHandler, private val nonce: PaymentMethodNonce, private val transactionId: Long,
    private val attempt: Int, private val billingAgreement: Boolean
) : (ErrorResponse) -> Unit {
    override fun invoke(error: ErrorResponse) = PaymentResultHandler.checkNonce(store, nonce, transactionId, attempt + 1, billingAgreement)
}

/** The payment's status is read again, its result going to [step]. */
fun PaymentResultHandler.processStep(container: PaymentContainer?, step: PaymentFlow.Step, activity: Activity?) {
    container?.let { PaymentFlow.instance.onPaymentRequest(it, step, activity) }
}

/** The nonce couldn't be checked: the error is shown. */
fun PaymentResultHandler.onNonceCheckFailed() {
    LoaderController.hideLoader()
    PaymentResultHandler.showError(this, false, null)
}

/** The PayPal step of [PaymentResponseHandler]'s payment; a failed status goes to the log, as with no receiver. */
fun PaymentResponseHandler.resultHandler() = PaymentResultHandler().also {
    it.activity = activity
    it.characteristic = requestInfo
    it.receiver = PaymentFlow.Step(PaymentResultSender.ResultReceiver.PAYMENT_ERROR::onResult)
}
