package o

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Holds a lazily created LiveData shared by observers of this ViewModel.
 */
public class LazyViewModel : ViewModel() {
    public val valueHolder: LazyValue<MutableLiveData<Any>> = ValueHolder(LiveDataInitializer)
}
