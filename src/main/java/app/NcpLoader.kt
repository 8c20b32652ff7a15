package app

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.google.gson.JsonElement
import it.albelor.base.controllers.LoaderController
import o.ApiConstants
import o.ProfileViewModel
import o.RequestSender
import o.ResponseParser
import o.UserSession

/**
 * Loads the session user's prepaid card (NCP) after the login: the active cards, kept in the
 * session's CardSession for the card screens (the main card's status goes to the host: the drawer
 * offers its movements), and the balance.
 */
class NcpLoader {
    fun loadCards(service: NcpService, listener: (() -> Unit)?) =
        UserSession.instance.user?.let { CardRepository().loadCards(it.id, null, { postCardStatus(service); listener?.invoke() }, {}) }

    private fun postCardStatus(service: NcpService) =
        setOfNotNull(service.activity, LoaderController.currentActivity()).filterIsInstance<FragmentActivity>().forEach { host ->
            host.runOnUiThread { ViewModelProvider(host).get(ProfileViewModel::class.java).cardStatusLiveData.value = UserSession.instance.card?.cardStatus }
        }

    fun loadDetails(service: NcpService, listener: ((JsonElement) -> Unit)?) =
        load("/vertical/acme/wrapper/ncp/balance/1.0.0/" + UserSession.instance.user?.id, listener)

    private fun load(path: String, listener: ((JsonElement) -> Unit)?) =
        RequestSender().read(ApiConstants.BEARER_USER_TOKEN, path, ResponseParser(JsonElement::class.java, { listener?.invoke(it) }, {}))
}
