package o

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Holds the string response that [ContentSetter] sets. */
open class ContentViewModel : ViewModel() {
    val stringLiveData = MutableLiveData<StringResponse>()

    /** The "discover the card" contents once loaded (ExcludedSupportedSizesQuirk.discoverCard). */
    val discoverLiveData = MutableLiveData<DiscoverCardResponse?>()
}
