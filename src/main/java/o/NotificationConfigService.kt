package o

import com.google.gson.JsonElement

/** The user's notification settings for the card (push, SMS), kept with the session's cards. */
class NotificationConfigService {
    fun load(userId: String, onSuccess: () -> Unit, onError: (ErrorResponse) -> Unit) =
        RequestSender().read(ApiConstants.BEARER_USER_TOKEN, "$PATH?userId=$userId", ResponseParser(JsonElement::class.java, null, {
            UserSession.instance.cardsInfo?.notificationConfigValue = it
            onSuccess()
        }, onError))

    companion object {
        const val PATH = "/vertical/ixmetor/sm/user/notification/config/1.0.0"
    }
}
