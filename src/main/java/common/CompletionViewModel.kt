/*
 * Holds a completion flag as LiveData, created only when first accessed.
 */
package common

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class CompletionViewModel : ViewModel() {
    val completed: MutableLiveData<Boolean> by lazy { MutableLiveData() }
}
