/*
 * Function object that builds a new empty MutableLiveData whenever it is invoked.
 */
package o

import androidx.lifecycle.MutableLiveData

internal object ExposureLiveData3 : FunctionBase(0), () -> Any? {
    override operator fun invoke() = MutableLiveData<Any>()
}
