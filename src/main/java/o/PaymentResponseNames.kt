package o

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.PayPalBillingAgreement
import com.braintreepayments.api.interfaces.BraintreeCancelListener
import com.braintreepayments.api.interfaces.BraintreeErrorListener
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener
import com.braintreepayments.api.models.PaymentMethodNonce
import it.albelor.base.controllers.LoaderController
import it.albelor.pci.R

// The checkout's status handling (PaymentResponseHandler) under the names that it uses.

/**
 * The PayPal listeners of a pending payment (o/MediaStore*Listener.kt, o/NonceCreatedCallback.kt) name its
 * handler MediaStoreSaver (PaymentCreator in o/NonceCreatedCallback.kt); the handler names them *ListenerImpl.
 */
typealias MediaStoreSaver = PaymentResponseHandler
typealias NonceCreatedListenerImpl = MediaStoreNonceListener
typealias CancelListenerImpl = MediaStoreCancelListener
typealias ErrorListenerImpl = MediaStoreErrorListener

/**
 * PayPal gave the pending payment its nonce: [PaymentResultHandler] has the backend complete the payment with it
 * (`paypal-callback`, with a billing agreement when the account is kept), then the payment's status is read again.
 */
fun PaymentResponseHandler.Companion.notifyNonce(
    store: PaymentResponseHandler, nonce: PaymentMethodNonce, transactionId: Long, attempt: Int, billingAgreement: Boolean
) = PaymentResultHandler.checkNonce(store.resultHandler(), nonce, transactionId, attempt, billingAgreement)

fun PaymentResponseHandler.Companion.createPayment(
    store: PaymentResponseHandler, nonce: PaymentMethodNonce, transactionId: Long, attempt: Int, billingAgreement: Boolean
) = notifyNonce(store, nonce, transactionId, attempt, billingAgreement)

/** PayPal's checkout was left or failed: the error is shown. */
fun PaymentResponseHandler.fail() = showError()

/** The checkout's popups. */
typealias PaymentDialogs = DialogHelper

/** The analytics of the checkout: its events, their parameters and the kind of checkout under way. */
typealias PaymentEvents = AnalyticsManager
typealias PaymentEvent = app.AnalyticsEvent
typealias PaymentKeys = app.AnalyticsParam

val AnalyticsManager.activityEvents: FirebaseTracker get() = sender
val AnalyticsManager.event: Any? get() = type

fun FirebaseTracker.processStepSelect(event: Any, params: android.os.Bundle) = send(event, params)

/** A top-up is paid (else a bill). */
val PaymentFlow.isRecharge: Boolean get() = online

fun PaymentFlow.onPaymentRejected(statusCode: String?, mode: PaymentFlow.Mode) = trackError(statusCode, mode)

fun PaymentFlow.onPaymentCompleted(mode: PaymentFlow.Mode) = stopWaiting()

/** The payment's result screen of [activity]: the checkout, which shows the result posted last. */
typealias PaymentResultController = PaymentFlow

fun PaymentFlow.Companion.current(activity: Activity): PaymentFlow = instance.also { it.activity = activity }

/** A refused payment: its reason, as posted to the result view model, is shown. */
fun PaymentFlow.notifyReady() {
    val result = PaymentNotifier.resultViewModel(activity as FragmentActivity).paymentResult.value
    PaymentFlow.notifyPaymentResult(this, result?.paymentRequest?.isPaymentWithRegistrationCard ?: false, result?.errorDescription)
}

typealias ResultViewModels = PaymentNotifier

val PaymentNotifier.ResultViewModel.paymentDetails: MutableLiveData<PaymentResultData> get() = paymentResult

/** The confirmation request's transaction, which names the payment instrument chosen. */
val PaymentDetails.paymentDetails: PaymentTransaction? get() = paymentTransaction

/** The product paid for: the key of its partner in the catalogue. */
fun PaymentData.transactionRef(): Long? = firstSellingVContainer?.holder?.transactions?.firstOrNull()?.productId

/** The checkout's state in the activity: the instrument paid with, PayPal under way, the bill SDK's payment. */
object CheckoutViewModels {
    class BillViewModel : ViewModel() {
        val selectedBillInfo: MutableLiveData<BillFlow.PaymentInfo> = MutableLiveData()
    }

    @JvmStatic
    fun paymentViewModel(activity: FragmentActivity): BpsViewModel = BPSRepositoryManager.getBpsViewModel(activity)

    @JvmStatic
    fun billViewModel(activity: FragmentActivity): BillViewModel = ViewModelProvider(activity).get(BillViewModel::class.java)
}

val BpsViewModel.paymentInstrument: MutableLiveData<String?> get() = paymentType
val BpsViewModel.paymentMode: MutableLiveData<Enum<*>?> get() = ordinalRef

/** PayPal's checkout for an account that keeps its billing agreement. */
fun PaymentFlow.Companion.determinePaymentFlow(
    activity: AppCompatActivity, token: String, nonceCreated: PaymentMethodNonceCreatedListener,
    canceled: BraintreeCancelListener, error: BraintreeErrorListener
) = PayPalBillingAgreement.requestBillingAgreement(activity as com.ixmetor.albelor.base.BaseActivity, token, nonceCreated, canceled, error)

fun PaymentResponseHandler.decodeAdditionalInfo(value: String) = PaymentFlow.decodeBase64(value)

fun PaymentResponseHandler.decodeMessage(value: String) = PaymentFlow.decodeBase64(value)

/** A card's payment that waits on its 3-D Secure page (the decoded page and its kind): the page opens. */
fun PaymentResponseHandler.showPendingDialog(
    container: PaymentContainer, info: String, infoType: String?, activityFalse: Boolean, amount: Float
) = PaymentFlow.current(activity).showErrorDialog(container, info, infoType, activityFalse, amount)

fun PaymentResponseHandler.showError() = resultHandler().onNonceCheckFailed()

/**
 * The bill SDK's payment goes on in another screen (the bill app or the SDK's web checkout): when
 * the payment methods screen is back on top, it resumes the step (reads the payment's status).
 */
fun PaymentResponseHandler.startCallbackFlow() {
    BPSRepositoryManager.getBpsViewModel(activity as FragmentActivity).mainAction.value = BILL_SDK_RETURN
}

const val BILL_SDK_RETURN = "BILL_SDK_RETURN"

/** The backend's word on a finished payment: the paid transaction, read by its sale's id. */
fun DefaultRequestSender.paymentAcknowledge(reservationId: Long, onDone: ResultConverter, onError: ReceiverConverter) =
    ReceiptLoader().loadTransaction(onDone.container.id()?.toLong() ?: reservationId, onDone, onError)

/** The analytics' events list, as the checkout adds to it. */
typealias TrackingRepository = receipt.TrackingRepository

fun receipt.TrackingRepository.currentInstance(): FirebaseTracker = AnalyticsManager.instance.eventTracker

fun FirebaseTracker.addEvents(event: TrackingEvent, label: String) = trackEvent(event, label)

/** The catalogue's partner of a product, by the product's id. */
typealias PaymentInfoRepository = CachedImage

fun CachedImage.Companion.getPaymentInfo(productId: String): core.Partner? = productId.toIntOrNull()?.let { get().get(it) }

fun CachedImage.Companion.getDefaultPaymentInfo(productId: String): core.Partner? = getPaymentInfo(productId)
