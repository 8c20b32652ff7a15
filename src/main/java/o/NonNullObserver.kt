package o

import androidx.lifecycle.Observer

/**
 * Observer wrapper dedicated to emitting all non-null response values.
 */
@Suppress("unused")
class NonNullObserver<T>(private val callback: (T) -> Unit) : Observer<T> {
    /**
     * Null values are dropped, so callback only receives non-null T.
     */
    override fun onChanged(response: T) {
        if (response != null) {
            callback(response)
        }
    }
}
