package o

import com.google.gson.JsonElement

/** The user's saved payment cards: one card, by its customer code. */
class SecureStore : RequestSender() {
    fun fetchCard(customerCode: String, onFound: (JsonElement) -> Unit, onError: (ErrorResponse) -> Unit) =
        request(ApiConstants.BEARER_USER_TOKEN, "/vertical/ixmetor/wrapper/sec/cards/1.0.0?customerCode=$customerCode", ResponseParser(JsonElement::class.java, onFound, onError))
}
