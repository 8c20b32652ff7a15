package o

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import it.albelor.pci.R

// The card form's (AddEditCreditCardFragment) names for the checkout's parts.

/** The activity's view models as the card form reads them: the payment under way, the user's cards, the card vendors. */
object SharedViewModels {
    fun paymentViewModel(activity: FragmentActivity): PaymentViewModel = BPSRepositoryManager.getPaymentViewModel(activity)

    fun walletViewModel(activity: FragmentActivity): CreditCardViewModel = BPSRepositoryManager.getCreditCardViewModel(activity)

    fun vendorsViewModel(activity: FragmentActivity): CardVendorsViewModel = ViewModelProvider(activity).get(CardVendorsViewModel::class.java)
}

/** The bill being paid (its payment container) and the partner product paid for. */
val PaymentViewModel.paymentState: Lazy<MutableLiveData<Bill?>> get() = lazyOf(paymentStateLiveData)
val PaymentViewModel.productConfig: Lazy<MutableLiveData<BillInfo?>> get() = lazyOf(productLiveData)

/** The cards of the payment methods screen's last load. */
val CreditCardViewModel.savedCards: Lazy<MutableLiveData<List<CreditCard>?>> get() = lazyOf(MutableLiveData(cardsLiveData.value?.children))

/** The credit card vendors the form accepts, and the one the user picked for the typed card (SELECT_VENDOR). */
class CardVendorsViewModel : ViewModel() {
    val vendors = lazy { MutableLiveData<List<Vendor>>() }
    val selectedVendor = lazy { MutableLiveData<Vendor?>() }

    companion object {
        fun getInstance(activity: android.app.Activity): CardVendorsViewModel = SharedViewModels.vendorsViewModel(activity as FragmentActivity)
    }
}

/** The vendor's name and logo, as the form's card type field shows them. */
val Vendor.cardName: String get() = name ?: ""

fun Vendor.icon(selected: Boolean, enabled: Boolean): Int = iconRes(selected, enabled)

/** The vendors of a kind (credit cards or online wallets). */
fun VendorRegistry.findByType(type: VendorType): List<Vendor>? = filterByVendor(type)

/** The configuration the form reads its vendors from: the one read with the partner catalogue at the start. */
class ConfiguratorRequest {
    fun execute(onSuccess: (ReferenceData) -> Unit, onError: (ErrorResponse) -> Unit) = onSuccess(ReferenceData.getInstance())
}

/** The product's blocked card prefixes (a pattern), or [default] when it has none. */
object BinFilter {
    fun get(binBloccati: String?, default: String): String = binBloccati ?: default
}

/** The session's card limit, as a count. */
fun CardsLimit.amount(): Int = limit()

fun app.Transitions.setVisible(view: View, visible: Boolean) = if (visible) expand(view) else collapse(view)

/** The payment container's description: its beneficiary. */
fun PaymentData.getDescription(): String = title()

/** The card typed in the form is paid by the checkout (SELLING/C with the card's data). */
class PaymentProcessors : ViewModel() {
    internal val processor = lazy { MutableLiveData(CheckoutHandler()) }

    companion object {
        fun of(activity: FragmentActivity): PaymentProcessors = ViewModelProvider(activity).get(PaymentProcessors::class.java)
    }
}

internal fun CheckoutHandler.pay(container: PaymentContainer, card: CreditCard?, instrumentId: Int?, activity: FragmentActivity) {
    // a top-up or a bill, as for a saved card (payment.PaymentCallback)
    PaymentFlow.instance.online = BPSRepositoryManager.getPaymentViewModel(activity).productLiveData.value?.product == ProductType.RICARICHE.type
    processPayment(container, card, instrumentId, activity)
}

/** The form's "i" by the card number: what the number is. */
class InfoClick(private val activity: FragmentActivity, private val fragment: AddEditCreditCardFragment) : View.OnClickListener {
    override fun onClick(v: View) = DialogHelper.show(activity, ErrorDialogConfig(fragment.getString(R.string.info_label),
        fragment.getString(R.string.add_credit_card_number_info), IconType.NONE, 0, -1))
}

/** The form's "i" by the security code: where to find it. */
class CodeInfoClick(private val activity: FragmentActivity, private val fragment: AddEditCreditCardFragment) : View.OnClickListener {
    override fun onClick(v: View) = DialogHelper.show(activity, ErrorDialogConfig(fragment.getString(R.string.info_label),
        fragment.getString(R.string.add_credit_card_code_info), IconType.NONE, 0, -1))
}

/** The app's error log and its analytics, under the form's names. */
fun AppLogger.get(): AppLogger = this

fun receipt.TrackingRepository.getInstance(): Lazy<FirebaseTracker> = provider()

/** The form's header: a top-up's product and amount, or a payment's amount, fee and total. */
fun ExposureStateImpl.setRechargeData(imagePath: String?, title: String?, amount: Float?) = setAmount(imagePath, title, amount)

fun ExposureStateImpl.total(imagePath: String?, name: String?, amount: Float, fee: Float, total: Float) = setDetails(imagePath, name, amount, fee, total)

/** The vendor picker's rows: the card vendors, each with its logo. */
typealias HomeSupportedVendor = Vendor

fun Vendor.getIconResource(selected: Boolean, enabled: Boolean): Int = iconRes(selected, enabled)
