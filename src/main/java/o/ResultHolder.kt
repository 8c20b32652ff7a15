package o

/**
 * Keeps the last result delivered through [StoringCallback] or [StoringRelay].
 */
class ResultHolder {

    @JvmField
    var captureBundle: FetchResult? = null

    /** Stores each result in the holder before passing it on. */
    class StoringCallback(
        private val holder: ResultHolder,
        private val converter: (FetchResult) -> Unit
    ) : (FetchResult) -> Unit {

        override fun invoke(value: FetchResult) {
            // Stored before forwarding, so the converter and anything it calls already see this
            // result in the holder.
            this.holder.captureBundle = value
            this.converter(value)
        }
    }

    /** Passes each error on unchanged. */
    class ErrorCallback(
        private val converter: (ImageProxy) -> Unit
    ) : (ImageProxy) -> Unit {

        /**
         * Adds no handling of its own; the converter alone decides what an error does.
         */
        override fun invoke(value: ImageProxy) = this.converter(value)
    }

    /** Passes each error on unchanged. */
    class ErrorRelay(
        private val converter: (ImageProxy) -> Unit
    ) : (ImageProxy) -> Unit {

        override fun invoke(value: ImageProxy) = this.converter(value)
    }

    /** Stores each result in the holder before passing it on. */
    class StoringRelay(
        private val proxy: ResultHolder,
        private val converter: (FetchResult) -> Unit
    ) : (FetchResult) -> Unit {

        override fun invoke(value: FetchResult) {
            // Same order as StoringCallback: the holder is updated before the converter runs.
            this.proxy.captureBundle = value
            this.converter(value)
        }
    }
}
