package o

/**
 * Kinds of error: the start-up's, that the local error configuration has texts and codes for, and those shown on
 * their own screen (the [Screen] of that name, `ErrorDialogHelper.getInstance(activity).showError(type, ...)`).
 */
enum class ErrorType {
    INTERNET,
    GENERIC,
    PSD2_GENERIC_ERROR
}
