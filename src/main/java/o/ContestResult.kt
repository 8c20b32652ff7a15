package o

/** The outcome of a contest participation check: OK when the payment takes part in the contest. */
enum class ContestResult {
    OK, KO, ERROR
}
