/*
 * Singleton function object that returns a new, empty MutableLiveData on each call.
 */
package app

import androidx.lifecycle.MutableLiveData

internal object FirstLiveDataFactory: () -> MutableLiveData<Any> {
    override fun invoke(): MutableLiveData<Any> {
        return MutableLiveData<Any>()
    }
}
