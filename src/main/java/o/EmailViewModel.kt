package o

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The mail to the app's team: sent (true), or the backend's error. */
class EmailViewModel : ViewModel() {
    val sendLiveData = MutableLiveData<Boolean>()
    val resultLiveData = MutableLiveData<ApiError>()
}
