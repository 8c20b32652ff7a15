package o

import app.TransactionDetail
import com.google.gson.JsonObject

/**
 * A shop's receipt at the backend: [execute] finds it by its transaction id, date and amount (with
 * the user's id when one is logged in, else the application's token), through
 * [ReceiptResultWrapper], [saveReceipt] archives a
 * found receipt for the logged-in user.
 */
class ReceiptCaptureTask : RequestSender() {

    fun execute(tid: String, date: String, amount: String, userId: String?, onSuccess: (TransactionDetail) -> Unit, onError: (ErrorResponse) -> Unit) =
        ReceiptResultWrapper(app.NetworkRequest(), userId, tid, amount, date, onSuccess, onError)(emptyList())

    /** The same lookup, for a receipt's data typed by the user. */
    fun submit(tid: String, date: String, amount: String, userId: String?, onSuccess: (TransactionDetail) -> Unit, onError: (ErrorResponse) -> Unit) =
        execute(tid, date, amount, userId, onSuccess, onError)

    /** Posts [request] to [url] (the receipt's cancel request). */
    fun <T> postRequest(scheme: ApiConstants, url: String, request: JsonObject, handler: ResponseParser<T>) = request(scheme, url, request, handler)

    /** Archives a found receipt for the logged-in user (`NetworkRequest.sendOfficeReceipt`). */
    fun saveReceipt(transaction: TransactionDetail, onSuccess: (Boolean) -> Unit, onError: (ErrorResponse) -> Unit) =
        app.NetworkRequest().sendOfficeReceipt(transaction, { onSuccess(it.archived) }, onError)
}
