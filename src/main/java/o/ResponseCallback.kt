/*
 * Generic pass-through that hands any payload of type T unchanged to callback.
 */
package o

import kotlin.jvm.internal.Lambda

class ResponseCallback<T>(
    private val callback: (T) -> Unit
) : Lambda<Unit>(1), (T) -> Unit {
    override fun invoke(payload: T) =
        callback(payload)
}
