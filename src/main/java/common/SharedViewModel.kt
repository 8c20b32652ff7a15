/*
 * Holds two lazily created MutableLiveData instances, each built only when its Lazy value is first
 * read.
 */
package common

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SharedViewModel : ViewModel() {
    @JvmField
    val secondaryLiveData: Lazy<MutableLiveData<Any?>> = lazy { MutableLiveData<Any?>() }
    @JvmField
    val liveData: Lazy<MutableLiveData<Any?>> = lazy { MutableLiveData<Any?>() }
}
