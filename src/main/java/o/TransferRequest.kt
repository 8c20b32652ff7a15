package o

/** A SEPA transfer as the form's direct start sends it ([TransferService.startTransfer]). */
data class TransferRequest(
    val antifraudSessionId: String?,
    val operationType: OperationType,
    val cardIban: String?,
    val creditorIban: String,
    val creditorName: String,
    val description: String,
    val amount: String,
    val currency: String,
    val executionDate: String,
) {
    /** An amount as the backend writes it: its value, fees, penalty, total and currency. */
    class Amount {
        @JvmField var currency: String? = null
        @JvmField var feesValue: String? = null
        @JvmField var penaltyValue: String? = null
        @JvmField var totalValue: String? = null
        @JvmField var value: String? = null
    }
}
