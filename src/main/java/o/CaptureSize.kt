package o

/** A size of two values, first and second ([FixedSizeCapture]). */
open class CaptureSize(@JvmField val first: Int, @JvmField val second: Int)
