/*
 * Reports failure to the callback as false together with the ApiError.
 */
package o

class FalseErrorNotifier(private val callback: (Boolean, ApiError?) -> Unit) : (ApiError) -> Unit {
    override fun invoke(it: ApiError) {
        callback(false, it)
    }
}
