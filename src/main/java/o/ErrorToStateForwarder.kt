/*
 * Wraps each ApiError into a StateResponse, with null as the first argument, and forwards it.
 */
package o

class ErrorToStateForwarder(private val callback: (StateResponse) -> Unit) : (ApiError) -> Unit {
    override fun invoke(it: ApiError) {
        callback(StateResponse(null, it))
    }
}
