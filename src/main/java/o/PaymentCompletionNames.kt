package o

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import app.AnalyticsEvent
import core.Partner

// A paid transaction's completion (o/PlaybackCustomAction.kt, o/PhoneRechargeListener.kt) under the names that it uses.
typealias SellingInfo = PaymentContainer
typealias BundleParams = app.AnalyticsParam
typealias AnalyticsLabels = AnalyticsRegistry

fun AnalyticsRegistry.normalize(value: String?) = formatValue(value.orEmpty())

/** The kind of payment under way, as the purchase event's TYPE. */
val AnalyticsManager.userType: Any? get() = type

/** The selling request's verified transactions. */
val PaymentPayload.transactions: List<Transaction>? get() = paymentTransaction?.transactions

/** A transaction fee's shares: the seller's and its commission. */
val Fee.ixmetor: Double? get() = (this as? TransactionFee)?.ixmetor
val Fee.aggioIxmetor: Double? get() = (this as? TransactionFee)?.aggio

/** The partner's product with this product code, else with this product id. */
fun Partner.findProduct(productCode: String?, productId: String?): SubProduct? = PartnerRegistry.findSubProduct(this, productCode) ?: findProduct(productId)

/** The completed payment's screen: its digital receipt. */
fun AppNavigator.navigateToPaymentCompleted() = navigateToCompletedDigitalReceipt()

/** The partner of a paid transaction: by its partner id or tag, else by its product or service. */
object PartnerCatalog {
    fun find(serviceId: String, productId: String, partner: String?): Partner? = PartnerRegistry.Instance.run {
        findById(partner) ?: findByProductId(productId) ?: findByServiceId(serviceId)
    }
}

enum class PaymentOperation { PAYMENT_OTHER, PAYMENT_FREE }

/** What a tracked operation measures. */
open class TrackEvent {
    /** A payment started at [timeStamp] of the product [productId]. */
    class Payment(val timeStamp: Long, val productId: Int, val failed: Boolean) : TrackEvent()
}

/**
 * Sends a payment operation's event: its product, how long it took and whether it failed; the
 * verify's steps are timed from [start] to [finish] or [trackFailure]; the step reached last and a step's error.
 */
class PaymentTracker {
    enum class Event { PAYMENT_VERIFY, PAYMENT_CONFIRM, ONLINE_RECHARGE }

    var enabled = true
    private val started = HashMap<Event, Long>()

    fun start(event: Event) { started[event] = System.currentTimeMillis() }

    fun finish(event: Event) = send(event, Bundle())

    fun trackFailure(message: String?, event: Event) = send(event, Bundle().apply { putString("message", message) })

    fun logFailure(message: String?) = it.albelor.helpers.utils.Logger.error(message ?: "")

    /** The payment's step reached last. */
    var action: PaymentStateManager.Action? = null
        private set

    fun trackAction(action: PaymentStateManager.Action) {
        this.action = action
    }

    fun trackError(message: String?, action: PaymentStateManager.Action) {
        val params = Bundle()
        params.putString(AnalyticsParam.TYPE.toString(), action.toString())
        params.putString(AnalyticsParam.ERROR.toString(), message ?: "nd")
        AnalyticsManager.instance.tracker.logEvent(AnalyticsEvent.TRANSACTION_REQUEST_ERROR, params)
    }

    private fun send(event: Event, params: Bundle) {
        if (!enabled) return
        started.remove(event)?.let { params.putLong("duration", System.currentTimeMillis() - it) }
        AnalyticsManager.instance.tracker.logEvent(event.name.lowercase(), params)
    }

    fun track(screen: String?, section: String?, operation: String, event: TrackEvent) {
        val params = Bundle()
        if (event is TrackEvent.Payment) {
            params.putInt("productId", event.productId)
            params.putLong("duration", System.currentTimeMillis() - event.timeStamp)
            params.putBoolean("failed", event.failed)
        }
        AnalyticsManager.instance.tracker.logEvent(operation, params)
    }

    companion object {
        val instance = PaymentTracker()
    }
}

/**
 * The session user's favourite for a paid top-up: the product [productId] and the number that it
 * was paid with as its payment's id ([PaymentCreator]), looked up as the top-up form does
 * ([FavouritesService.checkFavourite]); with none saved, [onError].
 */
class PaymentScenario {
    fun execute(session: UserSession, productId: String, paymentId: String?, onResult: (Any?) -> Any?, onError: (Any?) -> Any?) {
        val user = session.user
        if (user == null || paymentId == null) {
            onError(null)
            return
        }
        FavouritesService().checkFavourite(user, productId, paymentId, { if (it.isAdd) onError(null) else onResult(it) }, { onError(it) })
    }
}

/** The top-up of a paid transaction wasn't found: the payment is completed without it. */
class PhoneRechargeErrorListener(private val store: PaymentCreator, private val value: TransactionDetail, private val template: PaymentContext) :
    (Any?) -> Any? {
    override fun invoke(error: Any?): Any? {
        PaymentResultViewModel.of(store.activity as FragmentActivity).result.value.postValue(CompletedPayment(value, store.paymentData, template))
        TransactionDetail.setCurrent(value)
        AppNavigator.getInstance(store.activity).navigateToPaymentCompleted()
        return Unit
    }
}

/** The purchase event of a paid transaction: its amount, fee and partner. */
fun PaymentCreator.Companion.logPurchase(transaction: TransactionDetail, amount: Number, fee: Double) {
    val partner = transaction.partner
    val params = Bundle()
    params.putDouble(BundleParams.VALUE.toString(), amount.toString().toDouble())
    params.putDouble(BundleParams.TAX.toString(), fee)
    params.putString(BundleParams.TYPE.toString(), AnalyticsManager.instance.userType.toString())
    params.putString(BundleParams.CURRENCY.toString(), "EUR")
    params.putString(BundleParams.CATEGORY.toString(), AnalyticsLabels.normalize(partner?.businessArea ?: "nd"))
    params.putString(BundleParams.PARTNER.toString(), AnalyticsLabels.normalize(partner?.name ?: "nd"))
    AnalyticsManager.instance.tracker.logEvent(AnalyticsEvent.ECOMMERCE_PURCHASE, params)
}
