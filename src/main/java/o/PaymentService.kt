package o

import androidx.fragment.app.FragmentActivity
import app.CategoryMapping
import app.Callback
import app.PaymentResultDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject

/**
 * The calls on a payment of the archive: its receipt ([pay], read with the payment categories that
 * its category section names), its category, its deletion.
 */
class PaymentService : RequestSender() {
    fun pay(spPaymTransId: Long?, onSuccess: SuccessCallback, onError: ErrorCallback) =
        request(ApiConstants.BEARER_APPLICATION_TOKEN, "/vertical/ixmetor/wrapper/categories/1.0.0", ResponseParser(Array<Category>::class.java, CategoryDeserializer(), { categories ->
            val mapping = categories.map { CategoryMapping().apply { id = it.id; name = it.description; description = it.description } }
            request(ApiConstants.BEARER_USER_TOKEN, "/vertical/ixmetor/wrapper/payments/transaction/1.0.0/$spPaymTransId",
                ResponseParser(app.TransactionDetail::class.java, PaymentResultDeserializer(mapping), onSuccess, onError))
        }, onError))

    /** The payment [transactionId] takes the category [categoryId]. */
    fun changeCategory(transactionId: String?, categoryId: Int, onDone: (Boolean) -> Unit, onError: (ErrorResponse) -> Unit) =
        request(ApiConstants.BEARER_USER_TOKEN, "/vertical/ixmetor/wrapper/payments/transaction/1.0.0/$transactionId/category",
            JsonObject().apply { addProperty("categoryId", categoryId) }, ResponseParser(Boolean::class.java, onDone, onError))

    /** The payment [transactionId] leaves the archive. */
    fun delete(transactionId: Long, onDone: () -> Unit, onError: (ErrorResponse) -> Unit) =
        delete(ApiConstants.BEARER_USER_TOKEN, "/vertical/ixmetor/wrapper/payments/transaction/1.0.0/$transactionId", JsonObject(), object : Callback<JsonElement> {
            override fun onSuccess(result: JsonElement) = onDone()

            override fun error(error: ErrorResponse) = onError(error)
        }, false, true)

    /** The receipt that was read. */
    class SuccessCallback(private val handler: (PaymentResponse) -> Unit) : (PaymentResponse) -> Unit by handler

    class ErrorCallback(private val handler: (ErrorResponse) -> Unit) : (ErrorResponse) -> Unit by handler

    companion object {
        /** Reads the archive's payments again, as the archive lists them. */
        @JvmStatic
        fun reloadArchive(activity: FragmentActivity) {
            val user = UserSession.instance.user ?: return
            archive.ReceiptRequest().loadTransactions(user, ViewModelFactory.createTransactionsViewModel(activity))
        }
    }
}
