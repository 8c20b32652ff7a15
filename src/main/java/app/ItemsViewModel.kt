package app

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Loaded content items ([ItemsLoadedCallback]); null after a failed load ([ItemsErrorCallback]). */
class ItemsViewModel : ViewModel() {
    val items: Lazy<MutableLiveData<ArrayList<ContentItem>?>> = lazy { MutableLiveData<ArrayList<ContentItem>?>() }
}
