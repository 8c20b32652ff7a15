package app

import android.hardware.Camera

/** The back camera's sensor orientation in degrees (app.SensorOrientationFunction); 0 where the device has none. */
object SensorOrientationProvider {
    @JvmStatic
    @Suppress("DEPRECATION")
    fun provide(): Int {
        val info = Camera.CameraInfo()
        for (id in 0 until Camera.getNumberOfCameras()) {
            Camera.getCameraInfo(id, info)
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) return info.orientation
        }
        return 0
    }
}
