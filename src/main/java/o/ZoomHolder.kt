/*
 * Keeps one shared instance in Holder, created on first access; lazyValue returns it through
 * ZoomInitializer. All three fields start null.
 */
package o

class ZoomHolder private constructor() {
    var cameraDevice: CameraDeviceInfo? = null
    var outputConfiguration: OutputConfigurationInfo? = null
    var physicalCameraId: PhysicalCameraInfo? = null

    companion object {
        val lazyValue = lazy { ZoomInitializer() }
    }

    /**
     * Holds the single [ZoomHolder] instance.
     */
    internal object Holder {
        val instance = ZoomHolder()
    }
}
