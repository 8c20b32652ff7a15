/*
 * Reports true with the value cast to OperationResult to the callback.
 */
package o

class FlagForwarder(private val callback: (Boolean, Any?) -> Unit) : (Any) -> Unit {
    override fun invoke(c: Any) {
        callback(true, c as OperationResult)
    }
}
