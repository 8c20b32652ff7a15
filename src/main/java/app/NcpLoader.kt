package app

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.google.gson.JsonElement
import it.albelor.base.controllers.LoaderController
import o.ApiConstants
import o.PrepaidCard
import o.ProfileViewModel
import o.RequestSender
import o.ResponseParser
import o.UserSession

/**
 * Loads the session user's prepaid card (NCP) after the login: the active card and its balance.
 * The first active card becomes the session's card, and its status the host's (the drawer offers
 * its movements).
 */
class NcpLoader {
    fun loadCards(service: NcpService, listener: ((JsonElement) -> Unit)?) =
        load("/vertical/acme/sm/users/card/active/1.0.0/" + UserSession.instance.user?.id) { cards ->
            cards.takeIf { it.isJsonArray && it.asJsonArray.size() > 0 }?.let {
                val card = Gson().fromJson(it.asJsonArray[0], PrepaidCard::class.java)
                UserSession.instance.card = card
                ((LoaderController.currentActivity() ?: service.activity) as? FragmentActivity)?.let { host ->
                    host.runOnUiThread { ViewModelProvider(host).get(ProfileViewModel::class.java).cardStatusLiveData.value = card.cardStatus }
                }
            }
            listener?.invoke(cards)
        }

    fun loadDetails(service: NcpService, listener: ((JsonElement) -> Unit)?) =
        load("/vertical/acme/wrapper/ncp/balance/1.0.0/" + UserSession.instance.user?.id, listener)

    private fun load(path: String, listener: ((JsonElement) -> Unit)?) =
        RequestSender().read(ApiConstants.BEARER_USER_TOKEN, path, ResponseParser(JsonElement::class.java, { listener?.invoke(it) }, {}))
}
