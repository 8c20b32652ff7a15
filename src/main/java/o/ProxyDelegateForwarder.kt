/*
 * Invokes the wrapped action with the ErrorResponse it receives, nothing more.
 */
package o

internal class ProxyDelegateForwarder(private val action: (ErrorResponse) -> Unit) :
    (ErrorResponse) -> Unit {
    override fun invoke(error: ErrorResponse) = action(error)
}
