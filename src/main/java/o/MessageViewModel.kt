package o

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The in-app messages waiting to be shown: the stream the host observes. */
class MessageViewModel : ViewModel() {
    val messages = MutableLiveData<MutableLiveData<InAppMessage?>?>(MutableLiveData())
}
