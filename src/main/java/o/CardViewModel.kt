package o

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Holds the search response that [SearchSetter] posts. */
class CardViewModel : ViewModel() {
    val searchLiveData = MutableLiveData<SearchResponse>()
}
