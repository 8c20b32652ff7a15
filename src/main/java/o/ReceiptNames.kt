package o

import androidx.lifecycle.MutableLiveData

// The receipt's parts under the names its screen and binder use.

/** A receipt row, as the receipt screen builds its sections. */
typealias SummaryItem = ReceiptRow

/** The paid transaction that a receipt shows. */
typealias TransactionResponse = app.TransactionDetail

/** A partner's product, as the receipt reads its recharge type and name. */
typealias ProductInfo = SubProduct

/** The navigation listener of the receipt's "send by e-mail" step. */
typealias PrintReceiptAction = NavigationListener

/** Opens the e-mail screen of [type] (a MailType name; the receipt's is its own). */
fun Navigator.navigate(listener: NavigationListener?, type: String) = navigateTo(listener, type, null)

/** The payment that could not be completed, as the receipt's retried top-up reads it. */
val PaymentViewModel.paymentFailure: MutableLiveData<ErrorInfo?> get() = errorState

/** The image loader, as the receipt loads a partner's logo ([placeholder] 0: none). */
typealias ImageUtils = ImageLoader

fun ImageLoader.loadImage(url: String?, target: android.widget.ImageView?, placeholder: Int) = loadImage(url, target)

/** The receipt's binder, as its rows' click listeners name it. */
typealias TransactionDetailBinder = ReceiptAdapter

/** The logged-in user, as the receipt's reader reads the session. */
val UserSession.currentSession: app.UserData? get() = user

/** The user that pays (the logged-in one). */
val UserSession.paymentUser: app.UserData? get() = user

/** The partner's product with [productId]. */
fun core.Partner.findProduct(productId: String?): SubProduct? = subProductList?.firstOrNull { it.productId == productId }

/** The partners by their services, as the receipt's favourites look a service up. */
typealias ServiceCatalog = PartnerRegistry

fun PartnerRegistry.findService(serviceId: String?): core.Partner? = findByServiceId(serviceId)

/** A payment category's icon (a drawable id), as the statistics rows find it; 0: the category has none. */
fun app.CategoryMapping.iconCode(): Int = StatisticsData(0f, id, name.orEmpty(), 0f).categoryIconRes()

/** The payment in progress, as the receipt's "back home" clears it. */
fun PaymentSession.Companion.from(activity: androidx.fragment.app.FragmentActivity): PaymentSession = PaymentSession.instance

fun PaymentSession.clear() {
    paymentFlag = false
}

/** Home, as the receipt's "back home" goes there. */
fun com.ixmetor.albelor.base.BaseActivity.goToHome() = navigateHome()

/** The session, as the receipt reads it. */
fun UserSession.Companion.get(): Lazy<UserSession> = lazyOf(UserSession.instance)

/** Archives the receipt's transaction, which the receipt holds by then. */
fun ReceiptCaptureTask.saveReceipt(transaction: app.TransactionDetail?, onSuccess: (Boolean) -> Unit, onError: (ErrorResponse) -> Unit) =
    saveReceipt(transaction!!, onSuccess, onError)
