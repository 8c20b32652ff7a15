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
)
