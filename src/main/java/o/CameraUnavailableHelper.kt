package o

/** The helper that [ColorCallback] hands on; no caller reads anything of it. */
class CameraUnavailableHelper
