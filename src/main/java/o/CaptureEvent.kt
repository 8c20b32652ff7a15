package o

/** The event that [CaptureEventCallback] receives; no caller reads anything of it. */
class CaptureEvent
