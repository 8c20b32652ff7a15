package o

import java.io.Serializable

/** One key/value default that the start-up service sends (e.g. afmLoginEvalDelay). */
class StartUpDefaultValue(
    @JvmField val key: String? = null,
    @JvmField val value: String? = null
) : Serializable
