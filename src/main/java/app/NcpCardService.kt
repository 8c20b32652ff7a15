/*
 * Sends the prepaid card's state changes with the user token through the inherited request. Both
 * calls start from auth's body, add an action and their own fields, and report to one callback:
 * Response(true) on success, while failures go through o.ErrorToStateForwarder with the same
 * callback.
 */
package app

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import o.ApiConstants
import o.ApiError
import o.RequestSender
import o.ResponseParser

/**
 * The prepaid card's state changes, authorised by the SCA screen's data (authCode, authSession
 * token): suspend or reactivate a card, activate a new one.
 */
class NcpCardService : RequestSender() {

    /**
     * On success, only result is set, to true, and error stays null.
     */
    class Response(val result: Boolean? = null, val error: ApiError? = null)

    /**
     * With no session user, the path's last segment is the text "null".
     */
    fun updateCardStatus(enable: Boolean, cardId: String, encryptedData: List<String>, onResponse: (Response) -> Unit) = request(
        ApiConstants.BEARER_USER_TOKEN,
        "/vertical/ixmetor/wrapper/cards/status/1.0.0/$cardId/${o.UserSession.instance.user?.id}",
        auth(encryptedData).apply {
            /**
             * Here enable true sends ENABLE_CARD's value, and false sends DISABLE_CARD's.
             */
            addProperty("action", if (enable) CardState.ENABLE_CARD.value else CardState.DISABLE_CARD.value)
        },
        ResponseParser(JsonElement::class.java, { onResponse(Response(true)) }, o.ErrorToStateForwarder(onResponse)),
    )

    fun activateCard(userId: String, sessionId: String, encryptedData: List<String>, onResponse: (Response) -> Unit) = request(
        ApiConstants.BEARER_USER_TOKEN,
        "/vertical/ixmetor/sm/enrollment/obd/card/activation/1.0.0",
        auth(encryptedData).apply {
            addProperty("action", o.CardAction.ACTIVATE_CARD.value)
            addProperty("userId", userId)
            addProperty("sessionId", sessionId)
        },
        ResponseParser(JsonElement::class.java, { onResponse(Response(true)) }, o.ErrorToStateForwarder(onResponse)),
    )

    private fun auth(encryptedData: List<String>) = JsonObject().apply {
        // The first element is authCode and the second is authSessionToken, and any later elements
        // are ignored. A missing element makes Gson write that key as JSON null; for example, a
        // one-element list sends authSessionToken as null.
        addProperty("authCode", encryptedData.getOrNull(0))
        addProperty("authSessionToken", encryptedData.getOrNull(1))
    }
}
