package o

/** A listener of capture results; [StreamStateListener] is one. */
interface CaptureResultListener
