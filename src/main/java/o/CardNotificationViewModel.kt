package o

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The card notification screens' state: the change sent for authorisation, dropped when the user retries after an error. */
class CardNotificationViewModel : ViewModel() {
    val pending = MutableLiveData<String?>()

    fun retry() {
        pending.value = null
    }
}
