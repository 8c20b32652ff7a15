package o

import com.google.gson.JsonObject

/** The receipt's calls: archiving a receipt in the user's payments, and the cancel request. */
class ReceiptCaptureTask : RequestSender() {
    fun saveReceipt(transaction: app.TransactionDetail?, onSuccess: (Boolean) -> Unit, onError: (ErrorResponse) -> Unit) {
        val body = JsonObject()
        body.addProperty("spPaymTransId", transaction?.transactionPayment?.spPaymTransId)
        body.addProperty("tidIxmetor", transaction?.transactionGenericData?.tidIxmetor)
        val path = "/vertical/ixmetor/wrapper/payments/1.0.0/" + transaction?.transactionGenericData?.userId
        read(ApiConstants.BEARER_USER_TOKEN, path, body, ResponseParser(Boolean::class.java, onSuccess, onError))
    }

    fun <T> postRequest(scheme: ApiConstants, url: String, request: JsonObject, handler: ResponseParser<T>) = read(scheme, url, request, handler)
}
