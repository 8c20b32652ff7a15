package o

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.JsonObject

/** The payment partners' texts: the translations downloaded at start. */
class PartnerViewModel : ViewModel() {
    val translations = MutableLiveData<JsonObject?>()
}
