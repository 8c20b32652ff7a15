/*
 * Passes each ApiError unchanged to the wrapped callback.
 */
package o

class AttrForwarder(private val callback: (ApiError) -> Unit) : (ApiError) -> Unit {
    override fun invoke(it: ApiError) {
        callback(it)
    }
}
