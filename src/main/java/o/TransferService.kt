/*
 * Turns a TransferRequest into a JSON body for the ctPrepare wrapper service and sends it with the
 * user's bearer token. The answer is parsed as a CtBankTransferTransaction and handed to onSuccess
 * wrapped in Response; a failure goes to onError.
 */
package o

import com.google.gson.Gson
import com.google.gson.JsonObject

typealias TransferResult = CtBankTransferTransaction

/** Starts a SEPA transfer directly: the backend prepares it (ctPrepare) and answers the transfer. */
object TransferService {
    class Response(val data: TransferResult)

    @JvmStatic
    fun startTransfer(fiscalCode: String, userId: String, request: TransferRequest, onSuccess: (Response) -> Unit, onError: (ApiError) -> Unit) {
        /**
         * The body nests amount as {value, currency} and creditor as {iban, name}. The amount and
         * date strings are sent exactly as the request holds them, with no reformatting.
         */
        val body = JsonObject().apply {
            add("amount", JsonObject().apply { addProperty("value", request.amount); addProperty("currency", request.currency) })
            add("creditor", JsonObject().apply { addProperty("iban", request.creditorIban); addProperty("name", request.creditorName) })
            addProperty("description", request.description)
            addProperty("requestedDate", request.executionDate)
        }
        TransactionService().sendRequest(ApiConstants.BEARER_USER_TOKEN, "/vertical/example/wrapper/ncp/ctPrepare/1.0.0", body,
            ResponseParser(CtBankTransferTransaction::class.java, { onSuccess(Response(it)) }, onError))
    }
}
