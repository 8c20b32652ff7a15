package app

import com.google.gson.JsonElement
import o.ApiConstants
import o.RequestSender
import o.ResponseParser
import o.UserSession

/** Loads the session user's prepaid card (NCP) after the login: the active card and its balance. */
class NcpLoader {
    fun loadCards(service: NcpService, listener: ((JsonElement) -> Unit)?) =
        load("/vertical/acme/sm/users/card/active/1.0.0/" + UserSession.instance.user?.id) { cards ->
            // The session keeps the cards for the card screens (the bank transfer's debtor card).
            UserSession.instance.user?.let { user ->
                UserSession.instance.userProfile = o.CardProfile(user, com.google.gson.Gson().fromJson(cards, Array<o.CardProfile.Card>::class.java).toList())
            }
            listener?.invoke(cards)
        }

    fun loadDetails(service: NcpService, listener: ((JsonElement) -> Unit)?) =
        load("/vertical/acme/wrapper/ncp/balance/1.0.0/" + UserSession.instance.user?.id, listener)

    private fun load(path: String, listener: ((JsonElement) -> Unit)?) =
        RequestSender().read(ApiConstants.BEARER_USER_TOKEN, path, ResponseParser(JsonElement::class.java, { listener?.invoke(it) }, {}))
}
