package o

/**
 * Passes each image on to [item].
 *
 * @param item The item that handles every image.
 */
class LifecycleOnBackPressedCancellableCallback(
    private val item: CaptureSession.Item
) : (ImageProxy) -> Unit {
    /**
     * Each image reaches item.handle exactly once; exceptions propagate to caller.
     */
    override fun invoke(it: ImageProxy) {
        item.handle(it)
    }
}
