/*
 * Ignores the StateResponse and reports success to the callback as true with null.
 */
package o

class TrueFlagForwarder(private val callback: (Boolean, ApiError?) -> Unit) : (StateResponse) -> Unit {
    override fun invoke(it: StateResponse) {
        callback(true, null)
    }
}
