/*
 * Function object that returns a new MutableLiveData on every call, so it can be passed to lazy.
 */
package o

import androidx.lifecycle.MutableLiveData

object LiveDataFactory : () -> Any {
    override fun invoke() = MutableLiveData<Any?>()
}
