/*
 * Relays each received ErrorResponse directly to the wrapped callback lambda.
 */
package o

internal class ErrorRelayForwarder(private val callback: (ErrorResponse) -> Unit) :
    (ErrorResponse) -> Unit {
    override fun invoke(error: ErrorResponse) = callback(error)
}
