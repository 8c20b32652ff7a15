/*
 * Builds session requests and pre-authorization requests, converts each to a Gson JsonObject and
 * hands it to a poster along with the caller's success and failure callbacks. The two session
 * calls differ only in the SessionType name they send, and they share the instance's
 * JsonRequester. sendPreAuth is static and creates a fresh PreAuthSender on every call.
 */
package o

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser

class PaymentRequests {
    val requester = JsonRequester()

    fun startFea(
        crsmID: String,
        sessionId: String,
        response: (SessionResponse) -> Unit,
        failure: (ApiError) -> Unit
    ) {
        val req = SessionRequest(
            type = SessionType.START_FEA.name,
            crsmID = crsmID,
            sessionID = sessionId
        )
        // The request is serialized to text and parsed back to get a JsonObject; the cast assumes
        // Gson produced an object.
        val json = JsonParser.parseString(Gson().toJson(req)) as JsonObject
        requester.post(json, response, failure)
    }

    fun initAuthPayment(
        crsmID: String,
        sessionId: String,
        response: (SessionResponse) -> Unit,
        failure: (ApiError) -> Unit
    ) {
        val req = SessionRequest(
            type = SessionType.SYNCH_PAYMENT_PRE_AUTHORIZATION.name,
            crsmID = crsmID,
            sessionID = sessionId
        )
        val json = JsonParser.parseString(Gson().toJson(req)) as JsonObject
        requester.post(json, response, failure)
    }

    companion object {
        @JvmStatic
        fun sendPreAuth(
            preauth: PreAuthRequest,
            response: (PreAuthResponse) -> Unit,
            failure: (ApiError) -> Unit
        ) {
            val json = JsonParser.parseString(Gson().toJson(preauth)) as JsonObject
            // A new sender per call means no state is carried between pre-authorizations.
            PreAuthSender().post(json, response, failure)
        }
    }
}
