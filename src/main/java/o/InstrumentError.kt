package o

import java.io.Serializable

/** Why a saved payment instrument can't be used: the backend's code and message. */
class InstrumentError(val code: String? = null, val message: String? = null) : Serializable
