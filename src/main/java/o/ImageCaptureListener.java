/*
 * Callback interface that takes CaptureRequest.ImageCaptureResult values through onResult, plus an
 * argument-free onComplete.
 */
package o;

public interface ImageCaptureListener {
    void onResult(CaptureRequest.ImageCaptureResult result);

    void onComplete();
}
