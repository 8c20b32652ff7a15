package scanner

/** What can be wrong with a code the camera read. */
enum class ErrorType {
    /** A code that the screen does not take (its kind is not among the screen's code types). */
    CODE_TYPE_ERROR
}
