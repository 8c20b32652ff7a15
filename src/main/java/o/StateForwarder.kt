/*
 * Passes each StateResponse unchanged to the wrapped callback.
 */
package o

class StateForwarder(private val callback: (StateResponse) -> Unit) : (StateResponse) -> Unit {
    override fun invoke(it: StateResponse) = callback(it)
}
