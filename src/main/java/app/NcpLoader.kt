package app

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import it.albelor.base.controllers.LoaderController
import it.albelor.helpers.utils.Logger
import o.ProfileViewModel
import o.UserSession

/**
 * Loads the session user's prepaid card (NCP) after the login: the active cards, kept in the
 * session's CardSession for the card screens (the main card's status goes to the host: the drawer
 * offers its movements), and the balance.
 */
class NcpLoader {
    /** One request for the cards at a time: who asks while it runs is told when it ends. */
    fun loadCards(service: NcpService, listener: (() -> Unit)?) {
        val user = UserSession.instance.user ?: return
        val listeners = synchronized(NcpLoader) {
            inFlight?.let { waiting -> listener?.let { waiting += it }; return }
            mutableListOf<() -> Unit>().also { inFlight = it; listener?.let(it::add) }
        }
        CardRepository().loadCards(user.id, null, {
            synchronized(NcpLoader) { inFlight = null }
            postCardStatus(service)
            listeners.forEach { it() }
        }, { error -> synchronized(NcpLoader) { inFlight = null }; Logger.error(error.toString()) })
    }

    private fun postCardStatus(service: NcpService) =
        setOfNotNull(service.activity, LoaderController.currentActivity()).filterIsInstance<FragmentActivity>().forEach { host ->
            host.runOnUiThread { ViewModelProvider(host).get(ProfileViewModel::class.java).cardStatusLiveData.value = UserSession.instance.card?.cardStatus }
        }

    /** The balance of the session's main card, once its cards are loaded (loaded here when they aren't yet). */
    fun loadDetails(service: NcpService, listener: ((BalanceInfo) -> Unit)?) {
        val cardId = UserSession.instance.card?.cardId
        if (cardId != null) loadBalance(cardId, listener)
        else loadCards(service) { UserSession.instance.card?.cardId?.let { loadBalance(it, listener) } }
    }

    private fun loadBalance(cardId: String, listener: ((BalanceInfo) -> Unit)?) =
        CardRepository().getBalance(cardId) { balance, error ->
            if (balance != null) listener?.invoke(balance) else Logger.error(error.toString())
        }

    private companion object {
        var inFlight: MutableList<() -> Unit>? = null
    }
}
