/*
 * A ViewModel holding three LiveData holders of any type, each created on first access; the init
 * block reads the application context but keeps nothing from it.
 */
package o

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixmetor.albelor.IxmetorApplication

class ExposureControl : ViewModel() {
    init {
        IxmetorApplication.getInstance().applicationContext
    }

    val previewSurface: MutableLiveData<Any> by lazy {
        MutableLiveData<Any>()
    }
    val secondLazy: MutableLiveData<Any> by lazy {
        MutableLiveData<Any>()
    }
    val thirdLazy: MutableLiveData<Any> by lazy {
        MutableLiveData<Any>()
    }
}
