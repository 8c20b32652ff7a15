/*
 * Turns an ApiError into a ResponseEnvelope carrying it as error, then forwards it.
 */
package o

class ResponseWrapper(private val callback: (ResponseEnvelope) -> Unit) : (ApiError) -> Unit {
    override fun invoke(it: ApiError) {
        callback(ResponseEnvelope(error = it))
    }
}
