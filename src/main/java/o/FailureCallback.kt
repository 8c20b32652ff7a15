/*
 * Relays every ApiError it receives unchanged to the wrapped callback and does nothing else.
 */
package o

import kotlin.jvm.internal.Lambda

class FailureCallback(
    private val callback: (ApiError) -> Unit
) : Lambda<Unit>(1), (ApiError) -> Unit {
    override fun invoke(error: ApiError) =
        callback(error)
}
