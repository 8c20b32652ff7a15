package o

/** What a retry ([RetryAction]) runs on: the value to put back in its holder, then the retry itself. */
interface RetryHost {
    val stateOwner: StateOwner
    val pending: Any?
    fun retry()

    /** Owns the holder of the value that a retry starts from. */
    class StateOwner(val holder: Holder = Holder())

    class Holder {
        var current: Any? = null
    }
}
