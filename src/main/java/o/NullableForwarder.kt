/*
 * Forwards the response to the callback when one was given; otherwise the response is dropped.
 */
package o

import kotlin.jvm.internal.Lambda

class NullableForwarder(
    private val callback: Function1<ImageData, Unit>?,
) : Lambda<Unit>(1), Function1<ImageData, Unit> {
    override fun invoke(response: ImageData) {
        callback?.invoke(response)
    }
}
