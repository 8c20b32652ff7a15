/*
 * Fetches the receipt of one executed bank transfer.
 */
package o

/** The receipt of an executed bank transfer (`/wrapper/ncp/ctReceipt/{txId}`). */
class BankTransferReceiptClient : RequestSender() {
    /**
     * The id goes into the path as given; the user token is sent and the answer is parsed as a
     * CtBankTransferTransaction.
     */
    fun requestReceipt(txId: String, onSuccess: (CtBankTransferTransaction) -> Unit, onError: (NetworkError) -> Unit) =
        request(ApiConstants.BEARER_USER_TOKEN, "/vertical/example/wrapper/ncp/ctReceipt/1.0.0/$txId",
            ResponseParser(CtBankTransferTransaction::class.java, onSuccess, onError))
}
