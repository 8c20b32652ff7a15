package o

import androidx.lifecycle.MutableLiveData

/** The "discover the card" contents, loaded (the card client's discoverCard) before the card's presentation opens. */
class CardDiscoverViewModel : ContentViewModel() {
    /** The contents as the discover-card screen reads them. */
    val data: MutableLiveData<Content?> get() = discoverLiveData

    /**
     * The card's presentation: its image (a path under the backend's address), title, features,
     * promotional text (HTML), the button's label and the terms link's text and address.
     */
    class Content(
        val image: String? = null,
        val title: String? = null,
        val list: List<String>? = null,
        val message: String? = null,
        val ctaValue: String? = null,
        val ctaTCValue: String? = null,
        val ctaTCLink: String? = null,
    )
}
