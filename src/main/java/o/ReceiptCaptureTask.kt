package o

import app.TransactionDetail
import com.google.gson.JsonDeserializer
import com.google.gson.JsonObject

/**
 * A shop's receipt at the backend: [execute] finds it by its transaction id, date and amount (with
 * the user's id when one is logged in, else the application's token), [saveReceipt] archives a
 * found receipt for the logged-in user. The request is the first commit's `ReceiptResultWrapper`'s
 * and `NetworkRequest.sendOfficeReceipt`'s (both in pending/).
 */
class ReceiptCaptureTask : RequestSender() {

    fun execute(tid: String, date: String, amount: String, userId: String?, onSuccess: (TransactionDetail) -> Unit, onError: (ErrorResponse) -> Unit) {
        val checkUserId = userId?.let { "&checkuserid=$it" } ?: ""
        val path = "$PATH/$tid?amount=$amount$checkUserId&transdate=$date"
        val bearer = if (checkUserId.isEmpty()) ApiConstants.BEARER_APPLICATION_TOKEN else ApiConstants.BEARER_USER_TOKEN
        read(bearer, path, ResponseParser(TransactionDetail::class.java, deserializer, onSuccess, onError))
    }

    /** Posts [request] to [url] (the receipt's cancel request). */
    fun <T> postRequest(scheme: ApiConstants, url: String, request: JsonObject, handler: ResponseParser<T>) = read(scheme, url, request, handler)

    fun saveReceipt(transaction: TransactionDetail, onSuccess: (Boolean) -> Unit, onError: (ErrorResponse) -> Unit) {
        val payload = JsonObject()
        payload.addProperty("partnerId", transaction.transactionPayment.partnerId)
        payload.addProperty("tidIxmetor", transaction.transactionGenericData.tidIxmetor)
        payload.addProperty("productCode", transaction.transactionPaymentDetails.productCode)
        payload.addProperty("serivceId", transaction.transactionPaymentDetails.serviceId)
        payload.addProperty("paymentId", transaction.transactionPaymentDetails.paymentId)
        val extraData = JsonObject()
        transaction.transactionDetails.transactionCategoryAndExtraData.extraData?.forEach { extraData.addProperty(it.key, it.value.asString) }
        payload.add("extraData", extraData)
        payload.addProperty("categoryName", transaction.transactionDetails.transactionCategoryAndExtraData.categoryName)
        payload.addProperty("ipAddress", transaction.transactionGenericData.ipAddress)
        payload.addProperty("userId", transaction.transactionGenericData.userId.toString())
        payload.addProperty("categoryId", transaction.transactionDetails.transactionCategoryAndExtraData.categoryId)
        payload.addProperty("amount", transaction.transactionDetailAmounts.amount)
        payload.addProperty("ixmetorAmount", transaction.transactionDetailAmounts.ixmetorAmount)
        payload.addProperty("officeAmount", transaction.transactionDetailAmounts.officeAmount)
        payload.addProperty("transactionDate", transaction.transactionPaymentDetails.transactionDate.toInt())
        payload.addProperty("status", transaction.transactionPayment.status)
        read(ApiConstants.BEARER_USER_TOKEN, PATH, payload, ResponseParser(Boolean::class.java, onSuccess, onError))
    }

    companion object {
        private const val PATH = "/vertical/acme/wrapper/payments/office-receipt/1.0.0"

        /** The backend's receipt, one flat object, read into the transaction's parts. */
        private val deserializer = JsonDeserializer { json, _, _ ->
            val o = json.asJsonObject
            fun str(key: String) = o.get(key)?.takeUnless { it.isJsonNull }?.asString
            fun num(key: String) = o.get(key)?.takeUnless { it.isJsonNull }?.asNumber
            TransactionDetail(
                TransactionDetail.GenericData(str("tidIxmetor"), str("ipAddress"), str("authCode"), str("checkCode"), num("userId")?.toLong() ?: 0L, null),
                TransactionDetail.PaymentData(str("partnerId"), num("productId")?.toInt() ?: 0, num("spPaymTransId")?.toInt() ?: 0, str("status"), str("partnerTag"),
                    o.get("offline")?.asBoolean ?: true, str("customerCode")),
                TransactionDetail.PaymentDetails(str("productCode"), num("serviceId")?.toInt() ?: 0, str("paymentId"), num("paymentTime")?.toLong() ?: 0L,
                    TransactionStatus.fromString(str("status")), num("transactionDate")?.toLong() ?: 0L, o.get("annullable")?.asBoolean ?: false),
                TransactionDetail.AmountDetails(num("amount")?.toFloat() ?: 0f, num("ixmetorAmount")?.toFloat() ?: 0f, num("officeAmount")?.toFloat() ?: 0f, num("commission")?.toFloat() ?: 0f),
                TransactionDetail.TransactionDetails(
                    TransactionDetail.BankingData(str("creditCardType"), str("creditCardNumber"), str("accountBill"), str("idBill"), str("paymentInstrumentType"), str("accountPaypal")),
                    TransactionDetail.CategoryInfo(num("paymentInstanceId")?.toInt() ?: 0, str("categoryName"), num("categoryId")?.toInt() ?: 0,
                        (o.get("extraData") as? JsonObject)?.entrySet(), null)
                )
            )
        }
    }
}
