package o

/** The answer of the user check: verified when a user already has the value checked. */
class CheckResponse(@JvmField val verified: Boolean)
