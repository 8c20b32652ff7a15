package o

/** The control that an [ImageCaptureHolder] holds; no caller reads anything of it. */
class CaptureControl
