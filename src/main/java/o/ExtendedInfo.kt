package o

/**
 * Holds optional date strings; only activationDate is readable from outside.
 */
data class ExtendedInfo(
    val activationDate: String? = null,
    private val issuingDate: String? = null,
    private val lockDate: String? = null,
    private val requestDate: String? = null,
    private val unlockDate: String? = null
)
