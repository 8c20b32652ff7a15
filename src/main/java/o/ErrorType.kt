package o

/** Kinds of start-up error that the local error configuration has texts and codes for. */
enum class ErrorType {
    INTERNET,
    GENERIC
}
