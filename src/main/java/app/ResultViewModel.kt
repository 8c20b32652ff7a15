package app

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ResultViewModel : ViewModel() {

    val liveData1 = lazy { MutableLiveData<Any>() }
    val liveData2 = lazy { MutableLiveData<Any>() }
    val liveData3 = lazy { MutableLiveData<Any>() }
    val liveData4 = lazy { MutableLiveData<Any>() }

    // Clears all held values and runs the ViewModel's own cleanup.
    fun reset() {
        // All four values are cleared, including any that were never set before.
        liveData1.value.value = null
        liveData3.value.value = null
        liveData4.value.value = null
        liveData2.value.value = null

        super.onCleared()
    }
}
