package o

/** The payments contest as the receipt shows it: its state, and the last answer of its check. */
class ContestManager {
    var contestState: ContestState = ContestState.LOADING
    var lastCheck: ContestCheckResponse? = null

    companion object {
        @JvmStatic
        val instance = ContestManager()

        @JvmStatic
        fun getContestInfo(): ContestCheckResponse? = instance.lastCheck
    }
}
