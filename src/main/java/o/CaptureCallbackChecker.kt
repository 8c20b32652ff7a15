package o

/** The checker handed with each click to a [ClickAction]. */
internal interface CaptureCallbackChecker
