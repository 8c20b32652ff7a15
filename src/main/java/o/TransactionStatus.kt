package o

/** A payment's outcome as the archive and the receipt show it: paid, not paid, or cancelled. */
enum class TransactionStatus {
    OK, KO, CANCELED;

    companion object {
        /** The backend's status ("ok", "ko", "canceled", any case); anything else is KO. */
        @JvmStatic
        fun fromString(status: String?): TransactionStatus = when (status?.lowercase()) {
            "ok" -> OK
            "canceled" -> CANCELED
            else -> KO
        }
    }
}
