package o

/** Actions a start-up error offers to the user. */
enum class ErrorAction {
    RETRY
}
