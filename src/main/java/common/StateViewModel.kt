/*
 * Holds a nullable value of any type as LiveData, created only when first accessed.
 */
package common

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class StateViewModel : ViewModel() {
    val lazyValue: MutableLiveData<Any?> by lazy { MutableLiveData() }
}
