package o

/**
 * Internal constructor keeps subclasses to this module; all eight fields are fixed at
 * construction.
 */
abstract class CaptureParams internal constructor(
    @JvmField internal val firstText: String,
    @JvmField internal val label: String,
    @JvmField internal val secondText: String,
    @JvmField internal val count: Int,
    @JvmField internal val thirdText: String,
    @JvmField internal val value: String,
    @JvmField internal val fourthText: String,
    @JvmField internal val fifthText: String
)
