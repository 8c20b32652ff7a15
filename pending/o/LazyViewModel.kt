package o

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * ViewModel con un LiveData inizializzato solo al primo accesso.
 */
class LazyViewModel : ViewModel() {

    /**
     * The MutableLiveData is created on first access of value.
     */
    @JvmField
    val lazyLiveData: Lazy<MutableLiveData<Any>> = lazy(LiveDataInitializer)

}
