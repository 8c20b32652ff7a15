package o

/** The result that [ImageCaptureOneArgForwarder] hands on unchanged; no file reads a member of it. */
class CaptureResult
