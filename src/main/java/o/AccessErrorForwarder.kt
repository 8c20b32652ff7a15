/*
 * Casts each value to AccessError and passes it to the callback.
 */
package o

class AccessErrorForwarder(private val callback: (AccessError) -> Unit) : (Any) -> Unit {
    override fun invoke(e: Any) {
        callback(e as AccessError)
    }
}
