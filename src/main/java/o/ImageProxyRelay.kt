/*
 * Forwards each image proxy it receives to the wrapped callback, unchanged.
 */
package o

class ImageProxyRelay(
    private val next: (ImageProxy) -> Unit
) : (ImageProxy) -> Unit {

    override fun invoke(proxy: ImageProxy) {
        next(proxy)
    }
}
