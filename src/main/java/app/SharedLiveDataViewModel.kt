/*
 * Holds two untyped LiveData objects, each created lazily on first access.
 */
package app

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SharedLiveDataViewModel : ViewModel() {
    val firstLiveData by lazy { MutableLiveData<Any>() }
    val secondLiveData by lazy { MutableLiveData<Any>() }
}
