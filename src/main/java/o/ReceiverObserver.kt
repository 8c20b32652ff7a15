/*
 * Forwards each non-null observed value to the callback, cast to ScreenEvents.Receiver.
 */
package o

import androidx.lifecycle.Observer

@Suppress("unused")
class ReceiverObserver<T>(private val callback: (ScreenEvents.Receiver) -> Unit) : Observer<T> {
    override fun onChanged(response: T) {
        if (response != null) {
            callback(response as ScreenEvents.Receiver)
        }
    }
}
