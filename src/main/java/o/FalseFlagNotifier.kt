/*
 * Reports false to the callback and drops the ApiError, passing null instead.
 */
package o

class FalseFlagNotifier(private val callback: (Boolean, ApiError?) -> Unit) : (ApiError) -> Unit {
    override fun invoke(it: ApiError) {
        callback(false, null)
    }
}
