package o

import kotlin.jvm.internal.Lambda

/**
 * Passes the payload straight to the wrapped callback.
 */
class ResponseCallback(
    private val callback: (ResponsePayload) -> Unit
) : Lambda<Unit>(1), (ResponsePayload) -> Unit {
    override fun invoke(payload: ResponsePayload) =
        callback(payload)
}
