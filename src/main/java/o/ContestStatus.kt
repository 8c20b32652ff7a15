package o

/** Where the contest flow ended: COMPLETED (taking part) or ERROR (no more retries). */
enum class ContestStatus {
    NONE, COMPLETED, ERROR
}
