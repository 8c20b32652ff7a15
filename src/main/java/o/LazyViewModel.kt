package o

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * ViewModel con un LiveData inizializzato solo al primo accesso.
 * Holds a lazily created LiveData shared by observers of this ViewModel.
 */
class LazyViewModel : ViewModel() {

    /**
     * The MutableLiveData is created on first access of value.
     */
    @JvmField
    val lazyLiveData: Lazy<MutableLiveData<Any>> = lazy(LiveDataInitializer)

    val valueHolder: Lazy<MutableLiveData<Any>> = lazy(LiveDataInitializer)
}
