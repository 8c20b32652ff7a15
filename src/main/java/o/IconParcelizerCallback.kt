package o

/**
 * Calls [CaptureSession.IconParcelizer.handle] on every invocation; the image is not passed on.
 *
 * @param iconParcelizer The parcelizer to notify.
 */
class IconParcelizerCallback(
    private val iconParcelizer: CaptureSession.IconParcelizer
) : (ImageProxy) -> Unit {
    /**
     * The image is dropped; iconParcelizer.handle() runs once per invocation, without arguments.
     */
    override fun invoke(it: ImageProxy) {
        iconParcelizer.handle()
    }
}
