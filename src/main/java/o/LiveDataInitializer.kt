/*
 * A factory for lazy blocks: each call returns a new, empty MutableLiveData.
 */
package o

import androidx.lifecycle.MutableLiveData

internal object LiveDataInitializer : () -> MutableLiveData<Any> {

    override fun invoke(): MutableLiveData<Any> = MutableLiveData()

}
