package o

import com.google.gson.JsonArray
import com.google.gson.JsonElement

/** Reads what a receipt shows: the transaction, the user's saved top-ups, the payment categories. */
class ReceiptLoader : RequestSender() {
    fun loadTransaction(spPaymTransId: Long, onLoaded: (app.TransactionDetail) -> Unit, onError: (ErrorResponse) -> Unit) =
        read(ApiConstants.BEARER_USER_TOKEN, "/vertical/ixmetor/wrapper/payments/transaction/1.0.0/$spPaymTransId",
            ResponseParser(app.TransactionDetail::class.java, app.PaymentResultDeserializer(emptyList<app.CategoryMapping>()), onLoaded, onError))

    fun loadFavorite(user: app.UserData?, productId: String?, phoneNumber: String?, onLoaded: (JsonArray) -> Unit, onError: (ErrorResponse) -> Unit) =
        read(ApiConstants.BEARER_USER_TOKEN, "/vertical/ixmetor/wrapper/favourites/1.0.0", ResponseParser(JsonArray::class.java, onLoaded, onError))

    fun loadCategories(onLoaded: (JsonElement) -> Unit, onError: (ErrorResponse) -> Unit) =
        read(ApiConstants.BEARER_APPLICATION_TOKEN, "/vertical/ixmetor/sm/download/json/1.0.0?fileName=spb5_transaction_category",
            ResponseParser(JsonElement::class.java, onLoaded, onError))
}
