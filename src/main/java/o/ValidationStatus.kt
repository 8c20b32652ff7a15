package o

/**
 * Outcomes of a validation check: OK or one of four error kinds.
 */
enum class ValidationStatus {
    OK, ERROR, NOT_VALID, ERROR_GENERIC, ERROR_ILLEGAL_CHAR
}
