/*
 * Passes each ResponseEnvelope unchanged to the wrapped callback.
 */
package o

class CompatForwarder(private val callback: (ResponseEnvelope) -> Unit) : (ResponseEnvelope) -> Unit {
    override fun invoke(it: ResponseEnvelope) = callback(it)
}
