/*
 * Forwards each capture result it receives to the wrapped callback, unchanged.
 */
package o

class ImageCaptureOneArgForwarder(
    private val next: (CaptureResult) -> Unit
) : (CaptureResult) -> Unit {

    override fun invoke(response: CaptureResult) {
        next(response)
    }
}
