package o

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Holds the search response that [SearchSetter] posts. */
class CardViewModel : ViewModel() {
    val searchLiveData = MutableLiveData<SearchResponse>()

    /** The user's saved payment cards (ExcludedSupportedSizesQuirk.cards). */
    val cardLiveData = MutableLiveData<Array<CreditCard>?>()
}
