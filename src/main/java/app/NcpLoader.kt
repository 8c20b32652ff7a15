package app

import com.google.gson.JsonElement
import o.ApiConstants
import o.RequestSender
import o.ResponseParser
import o.UserSession

/**
 * Loads the session user's prepaid card (NCP) after the login: the active cards, kept in the
 * session's CardSession for the card screens, and the balance.
 */
class NcpLoader {
    fun loadCards(service: NcpService, listener: (() -> Unit)?) =
        UserSession.instance.user?.let { CardRepository().loadCards(it.id, null, { listener?.invoke() }, {}) }

    fun loadDetails(service: NcpService, listener: ((JsonElement) -> Unit)?) =
        load("/vertical/acme/wrapper/ncp/balance/1.0.0/" + UserSession.instance.user?.id, listener)

    private fun load(path: String, listener: ((JsonElement) -> Unit)?) =
        RequestSender().read(ApiConstants.BEARER_USER_TOKEN, path, ResponseParser(JsonElement::class.java, { listener?.invoke(it) }, {}))
}
