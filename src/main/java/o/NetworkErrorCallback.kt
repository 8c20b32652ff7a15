/*
 * Adapts a two-argument error call to a one-argument callback: the second argument is dropped and
 * only the ApiError is forwarded.
 */
package o

import kotlin.jvm.internal.Lambda

class NetworkErrorCallback(
    private val callback: (ApiError) -> Unit
) : Lambda<Unit>(2), (ApiError, Any?) -> Unit {
    override fun invoke(networkError: ApiError, extra: Any?) {
        callback(networkError)
    }
}
