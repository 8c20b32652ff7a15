package o

/**
 * The state of a list load: running, done, failed (with its message) or idle. The shared states
 * are single objects, so they can be compared by identity too.
 */
class LoadState(val status: Status, val message: String? = null) {
    enum class Status { RUNNING, SUCCESS, FAILED, IDLE }

    companion object {
        @JvmField val LOADING = LoadState(Status.RUNNING)
        @JvmField val LOADED = LoadState(Status.SUCCESS)
        @JvmField val ERROR = LoadState(Status.FAILED)
        @JvmField val IDLE = LoadState(Status.IDLE)

        @JvmStatic fun loading() = LOADING
        @JvmStatic fun inProgress() = LOADING
        @JvmStatic fun success() = LOADED
        @JvmStatic fun loaded() = LOADED
        @JvmStatic fun failed() = ERROR
        @JvmStatic fun idle() = IDLE
        // the bank transfers list's names: a request under way shows the loader, a loaded list no extra row
        @JvmStatic fun connectedState() = LOADING
        @JvmStatic fun currentState() = LOADING
        @JvmStatic fun disconnectedState() = LOADED
    }
}
