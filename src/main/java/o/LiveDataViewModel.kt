/*
 * Keeps MutableLiveData holders in a ViewModel, wrapping each in a Lazy, so no LiveData is built
 * until a caller first reads value. The default synchronized Lazy mode means concurrent first
 * reads from different threads still create only one instance per field.
 */
package o

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class LiveDataViewModel : ViewModel() {

    @JvmField
    val liveData: Lazy<MutableLiveData<Any?>> = lazy { MutableLiveData<Any?>() }

    private object LiveDataInit1 : () -> MutableLiveData<Any>  {
        override fun invoke(): MutableLiveData<Any> {
            return MutableLiveData();
        }
    }

    private object LiveDataInit2 : () -> MutableLiveData<Any>  {
        override fun invoke(): MutableLiveData<Any> {
            return MutableLiveData();
        }
    }

    private object LiveDataInit3 : () -> MutableLiveData<Any>  {
        override fun invoke(): MutableLiveData<Any> {
            return MutableLiveData();
        }
    }

    /**
     * Each Lazy creates its own MutableLiveData on first access of value, so the holders
     * never share an instance.
     */
    val liveData1: Lazy<MutableLiveData<Any>> = lazy(LiveDataInit1)
    val liveData2: Lazy<MutableLiveData<Any>> = lazy(LiveDataInit2)
    val liveData3: Lazy<MutableLiveData<Any>> = lazy(LiveDataInit3)

    @JvmField
    val firstLiveData =
        lazy { MutableLiveData<Any?>() }

    @JvmField
    val secondLiveData =
        lazy { MutableLiveData<Any?>() }
}
