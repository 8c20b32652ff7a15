package o

/** A pair of ints, the base of [IntPairHolder] (a cached value of o/CameraControlCache.kt); no file reads its parts. */
open class IntPairBase(val first: Int, val second: Int)
