package o

import it.albelor.base.controllers.LoaderController
import it.albelor.base.controllers.LoaderController.Companion.HideLoader

// The receipt's answers to its calls.

/** A receipt from a QR code was archived. */
class SaveReceiptSuccessCallback(private val fragment: ReceiptSummaryFragment) : (Boolean) -> Unit {
    override fun invoke(saved: Boolean) {
        LoaderController.currentActivity()?.runOnUiThread(HideLoader)
    }
}

class SaveReceiptErrorCallback(private val fragment: ReceiptSummaryFragment) : (ErrorResponse) -> Unit {
    override fun invoke(error: ErrorResponse) = fragment.onError(null, error)
}

/** The receipt was archived after the login that it asked for. */
typealias ArchiveSuccessCallback = SaveReceiptSuccessCallback
typealias ArchiveErrorCallback = SaveReceiptErrorCallback

/** The transaction was cancelled: the receipt is read again, now cancelled. */
class ReceiptCallbackHandler(private val fragment: ReceiptSummaryFragment) : (Boolean) -> Unit {
    override fun invoke(cancelled: Boolean) = fragment.onResumeReload()
}

class ReceiptErrorHandler(private val fragment: ReceiptSummaryFragment) : (ErrorResponse) -> Unit {
    override fun invoke(error: ErrorResponse) = fragment.onError(null, error)
}

/** The cancel request's answer, handed to the receipt's handlers. */
class ReceiptConverter(private val handler: ReceiptCallbackHandler) : (Boolean) -> Unit {
    override fun invoke(cancelled: Boolean) = handler(cancelled)
}

class ReceiptErrorConverter(private val handler: ReceiptErrorHandler) : (ErrorResponse) -> Unit {
    override fun invoke(error: ErrorResponse) = handler(error)
}
typealias ReceiptLoadError = ReceiptErrorHandler
typealias CategoryUpdateErrorCallback = ReceiptErrorHandler
typealias CardLookupErrorCallback = ReceiptErrorHandler

/** The categories were read: the category screen offers them for the receipt's payment. */
class CategoryUpdateCallback(private val fragment: ReceiptSummaryFragment) : (com.google.gson.JsonElement) -> Unit {
    override fun invoke(categories: com.google.gson.JsonElement) {
        val payment = fragment.transaction ?: return
        CategoryViewModel.get(fragment.activity).categoryState.value.value = CategoryState(com.google.gson.GsonBuilder().registerTypeAdapter(Array<Category>::class.java, CategoryDeserializer()).create()
            .fromJson(categories, Array<Category>::class.java).toList(),
            payment.transactionDetails.transactionCategoryAndExtraData.categoryName, payment.transactionPayment.spPaymTransId.toString())
        AppNavigator.getInstance(fragment.activity).goToDynamicModule(Screen.MODIFY_CATEGORY)
    }
}

/** The card registered by the payment was found: the receipt shows it. */
class CardLookupSuccessCallback(private val fragment: ReceiptSummaryFragment) : (com.google.gson.JsonElement) -> Unit {
    override fun invoke(card: com.google.gson.JsonElement) {
        fragment.listAdapter?.notifyDataSetChanged()
    }
}

/** The user's saved top-ups were read: the receipt's number, if saved, shows its name. */
class FavoriteLoadedCallback(private val fragment: ReceiptSummaryFragment) : (com.google.gson.JsonArray) -> Unit {
    override fun invoke(favourites: com.google.gson.JsonArray) {
        val phone = fragment.rechargeInfo?.phoneNumber
        val saved = favourites.map { it.asJsonObject }.firstOrNull { it.get("phoneNumber")?.asString == phone }
        if (saved != null) fragment.adapter?.showFavoriteName(saved.get("name")?.asString)
        fragment.adapter?.setFavoriteSaved(saved != null)
    }
}

/** A failure that the screen does not show. */
object IgnoreFailureCallback : (ErrorResponse) -> Unit {
    override fun invoke(error: ErrorResponse) = Unit
}
