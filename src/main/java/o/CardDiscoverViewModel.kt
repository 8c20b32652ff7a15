package o

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.JsonElement

/** The "discover the card" contents, loaded before the card's presentation opens. */
class CardDiscoverViewModel : ViewModel() {
    val content = MutableLiveData<JsonElement?>()
}
