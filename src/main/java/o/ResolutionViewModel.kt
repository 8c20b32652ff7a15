/*
 * Provides a view model whose LiveData holder is created on first access.
 */
package o

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ResolutionViewModel : ViewModel() {
    val liveDataHolder = lazy { MutableLiveData<Any>() }
}
