package it.ixritia.doccapturesdk.models.input;

/**
 * Orientation of the camera view in the individual photo function; SENSOR follows the device.
 */
public enum DocCaptureCameraViewOrientation {
    LANDSCAPE,
    PORTRAIT,
    SENSOR
}
