package o

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class LiveDataViewModel : ViewModel() {
    /**
     * The lazy wrapper delays creating the MutableLiveData until its first read.
     */
    @JvmField
    val liveData: Lazy<MutableLiveData<Any?>> = lazy { MutableLiveData<Any?>() }
}
