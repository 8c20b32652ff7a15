/*
 * Hands every ApiError as it is to the wrapped callback.
 */
package o

class ErrorForwarder(private val callback: (ApiError) -> Unit) : (ApiError) -> Unit {
    override fun invoke(error: ApiError) {
        callback(error)
    }
}
