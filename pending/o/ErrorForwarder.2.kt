package o

internal class ErrorForwarder(private val converter: (ErrorResponse) -> Unit) : (ErrorResponse) -> Unit {
    /**
     * Passes the error through to the wrapped function unchanged.
     */
    override fun invoke(error: ErrorResponse) = converter.invoke(error)
}
