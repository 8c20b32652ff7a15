package o

import com.google.gson.JsonElement

/** The user's notification settings for the card (push, SMS), kept with the session's cards. */
class NotificationConfigService {
    fun load(userId: String, onSuccess: () -> Unit, onError: (ErrorResponse) -> Unit) =
        RequestSender().request(ApiConstants.BEARER_USER_TOKEN, "$PATH?userId=$userId", ResponseParser(JsonElement::class.java, null, {
            UserSession.instance.cardsInfo?.notificationConfigValue = it
            onSuccess()
        }, onError))

    /** The user's card notification settings, read as the card setup screens show them. */
    fun getNotificationConfig(userId: String, onSuccess: (NotificationConfigResponse) -> Unit, onError: (ErrorResponse) -> Unit) =
        RequestSender().request(ApiConstants.BEARER_USER_TOKEN, "$PATH?userId=$userId", ResponseParser(NotificationConfigResponse::class.java, null, onSuccess, onError))

    fun getPushNotificationConfig(accountId: String, onSuccess: (NotificationConfigResponse) -> Unit, onError: (ErrorResponse) -> Unit) =
        getNotificationConfig(accountId, onSuccess, onError)

    companion object {
        const val PATH = "/vertical/ixmetor/sm/user/notification/config/1.0.0"
    }
}
