package o

/** The receipt's loading state and whether the payments contest runs now (the configuration's contest). */
class ReceiptViewModel {
    var loadingState: LoadState = LoadState.LOADED
    var contestActive = false

    companion object {
        private val instance = lazy { ReceiptViewModel() }

        @JvmStatic
        fun instance(): Lazy<ReceiptViewModel> = instance
    }
}
