package o

/** An address that the address check found close to the one asked for. */
data class Candidate(val street: String? = null, val zipCode: String? = null, val city: String? = null)
