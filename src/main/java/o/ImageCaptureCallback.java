package o;

/**
 * Single-method callback that receives an ImageCapture (in o the alias of SubProduct, o/FastChargeAliases.kt), so a lambda can implement it.
 */
public interface ImageCaptureCallback {
    void onImageCapture(SubProduct imageCapture);
}
