package o

import java.io.Serializable

/** The repeating metering session that a [CaptureConfig] carries. */
class MeteringRepeatingSession : Serializable
