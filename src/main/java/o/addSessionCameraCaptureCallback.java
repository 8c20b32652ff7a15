package o;

import app.CardinalLogger;

/** The 3-D Secure screens' logger (app/CardinalLogger.java) as o/UiCustomizationHelper.java names it. */
public final class addSessionCameraCaptureCallback {
    public static addSessionCameraCaptureCallback MediaBrowserCompat$CustomActionResultReceiver() {
        return new addSessionCameraCaptureCallback();
    }

    /** Logs the error [code] with its message and details. */
    public void MediaBrowserCompat$CustomActionResultReceiver(String code, String message, String details) {
        CardinalLogger.getInstance().logError(code, message, details);
    }
}
