/*
 * Keeps two untyped LiveData holders, each built only when its Lazy is first read.
 */
package o

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class LazyLiveDataViewModel : ViewModel() {
    val firstLazyLiveData = lazy { MutableLiveData<Any>() }
    val secondLazyLiveData = lazy { MutableLiveData<Any>() }
}
