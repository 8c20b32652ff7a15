/*
 * Asks the backend, with the application token, to evaluate an operation for fraud and turns the
 * answer into exactly one of two callbacks.
 */
package o

import app.Callback
import com.google.gson.JsonElement
import com.google.gson.JsonObject

/** Asks the backend to evaluate an operation for fraud; [success] once it passes, else [failure]. */
object AntifraudRequestExecutor {
    const val PATH = "/vertical/ixmetor/sm/antifraud/evaluate/1.0.0"

    fun antifraudRequest(
        fiscalCode: String,
        username: String?,
        otpToken: String?,
        antifraudData: AntifraudData,
        success: () -> Unit,
        failure: () -> Unit,
    ) {
        // A null username or OTP token goes into the body as a JSON null.
        val body = JsonObject().apply {
            addProperty("fiscalCode", fiscalCode)
            addProperty("username", username)
            addProperty("token", otpToken)
            addProperty("sessionId", antifraudData.sessionId)
            addProperty("operation", antifraudData.operation.value)
            addProperty("deviceId", antifraudData.deviceId)
        }
        // Only an answer whose result is false fails; for example {"result":true} or {} both call
        // success.
        RequestSender().post(ApiConstants.BEARER_APPLICATION_TOKEN, PATH, body, object : Callback<JsonElement> {
            // the evaluation's answer: {result: passed, antiFraudTransactionId}
            override fun onSuccess(result: JsonElement) = if ((result as? JsonObject)?.get("result")?.asBoolean == false) failure() else success()

            // Any error of the call counts as a failed evaluation.
            override fun error(error: ErrorResponse) = failure()
        }, GenericPostParameters(true))
    }
}
