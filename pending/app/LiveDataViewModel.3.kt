package app

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class LiveDataViewModel : ViewModel() {

    /**
     * Separate initializers mean the two holders never share a MutableLiveData instance.
     */
    @JvmField
    val firstLiveData: LazyValue<MutableLiveData<Any>> = LazyValueImpl(FirstLiveDataInitializer)

    @JvmField
    val secondLiveData: LazyValue<MutableLiveData<Any>> = LazyValueImpl(SecondLiveDataInitializer)

}
