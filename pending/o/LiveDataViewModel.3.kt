package o

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class LiveDataViewModel : ViewModel() {

    /**
     * Fields hold Lazy wrappers; each MutableLiveData is created on first value access.
     */
    @JvmField
    val firstLiveData =
        lazy { MutableLiveData<Any?>() }
    @JvmField
    val secondLiveData =
        lazy { MutableLiveData<Any?>() }
}
