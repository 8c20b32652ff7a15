package o

/**
 * Result states of a validation check.
 */
enum class ValidationStatus {
    OK, ERROR, NOT_VALID
}
