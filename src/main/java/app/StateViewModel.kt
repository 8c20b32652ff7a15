/*
 * Holds four MutableLiveData holders of untyped values. Each holder is created on the first access
 * to its Lazy and kept for the view model's lifetime.
 */
package app

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class StateViewModel : ViewModel() {

    @JvmField
    val second: Lazy<MutableLiveData<Any>> = lazy { MutableLiveData<Any>() }

    @JvmField
    val first: Lazy<MutableLiveData<Any>> = lazy { MutableLiveData<Any>() }

    @JvmField
    val third: Lazy<MutableLiveData<Any>> = lazy { MutableLiveData<Any>() }

    @JvmField
    val fourth: Lazy<MutableLiveData<Any>> = lazy { MutableLiveData<Any>() }
}
