package scanner

/** What can be wrong with a code the camera read. */
enum class ErrorType {
    /** A code that the screen does not take (its kind is not among the screen's code types). */
    CODE_TYPE_ERROR,

    /** The camera's own failures, as the pagoPA scanner tells them (the camera stand-in has none). */
    PERMISSION_ERROR, NO_AUTO_FOCUS, NO_FOCUS, ERROR, IMAGE_TOO_LARGE_ERROR
}
