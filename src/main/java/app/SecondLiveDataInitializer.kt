/*
 * Another singleton factory that creates a fresh, empty MutableLiveData on every call.
 */
package app

import androidx.lifecycle.MutableLiveData

object SecondLiveDataInitializer: LambdaBase<MutableLiveData<Any>>(0), () -> MutableLiveData<Any> {
    override fun invoke(): MutableLiveData<Any> {
        return MutableLiveData<Any>()
    }
}
