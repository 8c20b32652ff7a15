package it.albelor.camerascanner.camera

import android.graphics.SurfaceTexture
import android.hardware.Camera

/**
 * The device's back camera (android.hardware.Camera): while started it previews into an off-screen
 * texture, and [takeFrame] hands on the luminance plane of the newest preview frame (NV21, the
 * default preview format, starts with it) that was not taken yet.
 */
@Suppress("DEPRECATION")
class CameraSource {

    class Frame(val data: ByteArray, val width: Int, val height: Int)

    /** The open camera, between [start] and [stop]. */
    var camera: Camera? = null
        private set
    private var latest: Frame? = null

    fun start() {
        if (camera != null) return
        val opened = Camera.open() ?: throw CameraSourceRuntimeException("The device has no back camera")
        camera = opened
        opened.setPreviewTexture(SurfaceTexture(0))
        opened.setPreviewCallback { data, cam ->
            val size = cam.parameters.previewSize
            if (data != null && data.size >= size.width * size.height)
                latest = Frame(data.copyOf(size.width * size.height), size.width, size.height)
        }
        opened.startPreview()
    }

    fun stop() {
        val opened = camera ?: return
        camera = null
        latest = null
        opened.setPreviewCallback(null)
        opened.stopPreview()
        opened.release()
    }

    fun takeFrame(): Frame? = latest.also { latest = null }
}
