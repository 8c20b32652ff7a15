package o

import com.google.gson.JsonArray
import com.google.gson.JsonElement

/** Reads what a receipt shows: the transaction, the user's saved top-ups, the payment categories. */
class ReceiptLoader : RequestSender() {
    /** The transaction, with the payment category that its receipt names (read as the archive reads it). */
    fun loadTransaction(spPaymTransId: Long, onLoaded: (app.TransactionDetail) -> Unit, onError: (ErrorResponse) -> Unit) =
        PaymentService().pay(spPaymTransId, PaymentService.SuccessCallback(onLoaded), PaymentService.ErrorCallback(onError))

    fun loadFavorite(user: app.UserData?, productId: String?, phoneNumber: String?, onLoaded: (JsonArray) -> Unit, onError: (ErrorResponse) -> Unit) =
        request(ApiConstants.BEARER_USER_TOKEN, "/vertical/ixmetor/wrapper/favourites/1.0.0", ResponseParser(JsonArray::class.java, onLoaded, onError))

    fun loadCategories(onLoaded: (JsonElement) -> Unit, onError: (ErrorResponse) -> Unit) =
        request(ApiConstants.BEARER_APPLICATION_TOKEN, "/vertical/ixmetor/wrapper/categories/1.0.0",
            ResponseParser(JsonElement::class.java, onLoaded, onError))
}
