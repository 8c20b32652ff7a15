/*
 * Forwards the response, replacing null with a default ImageData so the converter never receives
 * null.
 */
package o

import kotlin.jvm.internal.Lambda

class NullSafeForwarder(
    private val converter: Function1<ImageData, Unit>,
) : Lambda<Unit>(1), Function1<ImageData?, Unit> {
    override fun invoke(response: ImageData?) {
        converter.invoke(response ?: ImageData(null, null, null, null, 15))
    }
}
