package app

import o.ApiConstants
import o.ErrorResponse
import o.GenericPostParameters
import o.NotificationConfig
import o.RequestSender
import o.StoreNotificationConfigRequest
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject

// The card notification's authorisation (app/CardNotificationFragment.kt) under the names that it uses.
typealias ErrorDialogHelper = o.Navigator
typealias PriorityHolder = o.AnalyticsManager

/** The operation is authorised: back to the card setup. */
fun o.Navigator.retry() = popToProfileCardSetup()

/** The operation was refused: its error screen ([errorType]: the operation's error text). */
fun o.Navigator.showError(errorType: String) = navigateToCardScaError(errorType)

fun SessionFragmentBase.completeOperation(then: () -> Unit) = then()

fun SessionFragmentBase.showGenericError(first: String, second: String) = showError(first, second)

val ErrorResponse.description: String? get() = errorDescription

enum class FetchKeys { CARD_ENABLE_NOTIFICATIONS, CARD_DISABLE_NOTIFICATIONS }

enum class ErrorKeys { ERROR }

/** What the card notification settings ask to change, handed to the authorisation as JSON. */
class CardNotificationParams(
    var operationList: List<CardState>? = null,
    var channelSettings: o.ChannelSettings? = null,
    var thresholdSettings: ThresholdSettings? = null,
) {
    class ThresholdSettings(val enabled: Boolean? = null, val threshold: Int? = null)
}

/** The card notification changes, each sent with the authorisation's code and session ([encryptedData]). */
class ActionRequest {
    fun storeNotificationConfig(smsEnabled: Boolean, pushEnabled: Boolean, encryptedData: List<String>, onResponse: () -> Unit, onError: (ErrorResponse) -> Unit) {
        val body = Gson().toJsonTree(StoreNotificationConfigRequest(NotificationConfig(smsEnabled, pushEnabled), encryptedData[0], encryptedData[1])).asJsonObject
        send("/vertical/acme/sm/user/notification/config/1.0.0", body, onResponse, onError)
    }

    fun alertEnabled(cardId: String, encryptedData: List<String>, enabled: Boolean, threshold: Number, onResponse: () -> Unit, onError: (ErrorResponse) -> Unit) {
        val body = JsonObject().apply {
            addProperty("enabled", enabled)
            addProperty("threshold", threshold)
            addProperty("authCode", encryptedData[0])
            addProperty("authSessionToken", encryptedData[1])
        }
        send("/vertical/acme/wrapper/ncp/alert/1.0.0/$cardId", body, onResponse, onError)
    }

    private fun send(path: String, body: JsonObject, onResponse: () -> Unit, onError: (ErrorResponse) -> Unit) =
        RequestSender().post(ApiConstants.BEARER_USER_TOKEN, path, body, object : Callback<JsonElement> {
            override fun onSuccess(result: JsonElement) = onResponse()

            override fun error(error: ErrorResponse) = onError(error)
        }, GenericPostParameters(true))
}
