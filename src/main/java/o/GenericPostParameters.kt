package o

/** Options of one call: with extractResult only the "result" member of the answer is delivered. */
class GenericPostParameters(val extractResult: Boolean = true)
