/*
 * Casts each value to ConfigHolder and hands it to the callback.
 */
package o

internal class ConfigForwarder(private val callback: (ConfigHolder) -> Unit) : (Any) -> Unit {
    override fun invoke(c: Any) {
        callback(c as ConfigHolder)
    }
}
