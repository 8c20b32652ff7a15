package o

/** A response held in memory under its request key ([ResponseStatusChecker.responsesMap]), with where it stands. */
class CachedResponse(var state: ResponseState) {
    /** Another type than the pending files' `o.ResponseState(error)`, so it stays nested. */
    enum class ResponseState { LOADING, ERROR, READ }
}
