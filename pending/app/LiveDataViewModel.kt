package app

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class LiveDataViewModel: ViewModel() {

    /**
     * Each slot is created on first access and holds any value, including null.
     */
    val liveData1 by lazy { MutableLiveData<Any?>() }

    val liveData2 by lazy { MutableLiveData<Any?>() }

    val liveData3 by lazy { MutableLiveData<Any?>() }

    val liveData4 by lazy { MutableLiveData<Any?>() }
}
