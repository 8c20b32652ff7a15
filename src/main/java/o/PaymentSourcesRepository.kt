package o

import androidx.lifecycle.MutableLiveData

/**
 * The user's payment sources that the profile reloads ("CARD": saved cards, "ACCOUNT": the PayPal
 * account), each with its load state and items. Once no source is loading, [errorEvent] tells
 * which of them failed, once.
 */
class PaymentSourcesRepository {
    private val states = HashMap<String, LoadState>()
    val items = HashMap<String, List<Any>>()
    val errorEvent = MutableLiveData<ErrorEvent?>()

    fun setState(source: String, state: LoadState) {
        states[source] = state
        if (states.values.none { it === LoadState.LOADING }) {
            val event = ErrorEvent(states.filterValues { it === LoadState.ERROR }.keys)
            // a one-time event: the screens that watch now get it, one that comes back later doesn't
            android.os.Handler(android.os.Looper.getMainLooper()).post {
                errorEvent.value = event
                errorEvent.value = null
            }
        }
    }

    /** Replaces the items of [source], its load state and event untouched (a card removed). */
    fun put(source: String, list: List<Any>) {
        items[source] = list
    }

    fun saveItems(source: String, list: List<Any>) {
        items[source] = list
        setState(source, LoadState.LOADED)
    }

    companion object {
        @JvmStatic
        val instance = PaymentSourcesRepository()
    }
}

/** The sources whose load failed. */
class ErrorEvent(private val failed: Set<String>) {
    /** The backend's message, for an error of a single call. */
    var message: String? = null

    constructor(message: String?) : this(emptySet()) {
        this.message = message
    }

    fun containsAny(sources: List<String>) = sources.any { it in failed }
    fun containsAll(sources: List<String>) = failed.containsAll(sources)
}
