package o;

/**
 * Single-method callback that receives an ImageCapture, so a lambda can implement it.
 */
public interface ImageCaptureCallback {
    void onImageCapture(ImageCapture imageCapture);
}
