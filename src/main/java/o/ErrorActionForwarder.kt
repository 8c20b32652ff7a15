/*
 * Wraps a two-argument error action, passing null as its second argument.
 */
package o

internal class ErrorActionForwarder(private val action: (ErrorResponse, Nothing?) -> Unit) :
    (ErrorResponse) -> Unit {
    override fun invoke(error: ErrorResponse) = action(error, null)
}
