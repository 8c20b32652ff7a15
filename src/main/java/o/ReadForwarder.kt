/*
 * Casts the value, which must be non-null, to ResponseEnvelope and forwards it.
 */
package o

class ReadForwarder(private val callback: (ResponseEnvelope) -> Unit) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        callback(it as ResponseEnvelope)
    }
}
