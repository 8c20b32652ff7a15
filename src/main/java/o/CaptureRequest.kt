package o

/** The capture of o/ImageCaptureListener.java, with the result that it hands on; no file reads a member of either. */
class CaptureRequest {
    class ImageCaptureResult
}
