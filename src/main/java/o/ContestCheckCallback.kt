package o

/** The contest's answer reaches the receipt: a payment that takes part offers to play. */
class ContestCheckCallback(private val config: ReceiptConfig) {
    // made when the receipt's check starts: the contest section waits for its answer
    init {
        ContestManager.instance.contestState = ContestState.LOADING
    }

    fun onResult(response: ContestCheckResponse?) {
        val manager = ContestManager.instance
        manager.lastCheck = response
        manager.contestState = when {
            response == null -> ContestState.ERROR
            response.participating -> ContestState.PARTICIPATE
            else -> ContestState.PLACEHOLDER
        }
        config.fragment.listAdapter?.notifyDataSetChanged()
    }
}

class ContestConverter(private val callback: ContestCheckCallback) : (ContestCheckResponse) -> Unit {
    override fun invoke(response: ContestCheckResponse) = callback.onResult(response)
}

class ContestErrorConverter(private val callback: ContestCheckCallback) : (ErrorResponse) -> Unit {
    override fun invoke(error: ErrorResponse) = callback.onResult(null)
}
