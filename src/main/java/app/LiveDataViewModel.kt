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

    /**
     * Each LiveData is created only on first access, through the factory object; separate
     * initializers mean the two holders never share a MutableLiveData instance.
     */
    @JvmField
    val firstLiveData = lazy(FirstLiveDataFactory)
    @JvmField
    val secondLiveData = lazy(SecondLiveDataFactory)
}
