/*
 * Creates a new, empty MutableLiveData of String each time it is invoked, for lazy use.
 */
package o

import androidx.lifecycle.MutableLiveData

internal object TokenLiveDataFactory : () -> MutableLiveData<String> {
    override fun invoke() = MutableLiveData<String>()
}
