package o

import java.io.Serializable

/** A fee the backend adds to a transaction. */
open class Fee(var amount: Double? = null, var description: String? = null) : Serializable
