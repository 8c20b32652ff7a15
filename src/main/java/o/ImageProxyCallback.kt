/*
 * Forwards each image proxy it receives to the wrapped callback, unchanged.
 */
package o

internal class ImageProxyCallback(
    private val next: (ImageProxy) -> Unit
) : (ImageProxy) -> Unit {

    override fun invoke(it: ImageProxy) {
        next(it)
    }
}
