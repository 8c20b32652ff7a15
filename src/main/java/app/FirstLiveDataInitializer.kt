/*
 * Singleton factory that returns a new, empty MutableLiveData each time it is invoked.
 */
package app

import androidx.lifecycle.MutableLiveData

object FirstLiveDataInitializer: LambdaBase<MutableLiveData<Any>>(0), () -> MutableLiveData<Any> {
    override fun invoke(): MutableLiveData<Any> {
        return MutableLiveData<Any>()
    }
}
