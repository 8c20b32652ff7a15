/*
 * Creates a new, empty MutableLiveData of Any on every call, usable as a lazy initializer.
 */
package o

import androidx.lifecycle.MutableLiveData

internal object ErrorLiveDataFactory : () -> MutableLiveData<Any> {
    override fun invoke() = MutableLiveData<Any>()
}
