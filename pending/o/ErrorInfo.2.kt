package o

/**
 * Both fields are private and can only be null via the public no-arg constructor.
 */
data class ErrorInfo private constructor(
    private val errorCode: String?,
    private val errorDescription: String?
) {
    constructor() : this(null, null)

    override fun toString(): String =
        "ErrorManagement(errorCode=$errorCode, errorDescription=$errorDescription)"
}
