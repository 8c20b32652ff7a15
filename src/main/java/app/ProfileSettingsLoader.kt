/*
 * Fetches the card's notification configuration with the user's token; the parsed JSON goes onto
 * the session's card info, then onSuccess runs.
 */
package app

import com.google.gson.JsonElement
import o.ApiConstants
import o.RequestSender
import o.ResponseParser

/** Loads the card's settings (its notification configuration) into the session's card data. */
class ProfileSettingsLoader : RequestSender() {
    fun load(cardId: String, onSuccess: () -> Unit, onFail: () -> Unit) = request(
        ApiConstants.BEARER_USER_TOKEN,
        "/vertical/ixmetor/sm/user/notification/config/1.0.0?cardId=$cardId&topic=ALL_NOTIFICATIONS",
        ResponseParser(JsonElement::class.java, {
            // Without card info the answer is dropped, yet onSuccess still runs.
            CardDataManager.instance.cardInfo?.notificationConfigValue = it
            onSuccess()
        }, { onFail() }),
    )
}
