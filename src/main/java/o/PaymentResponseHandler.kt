/*
 * Processes one payment status response and drives the checkout flow that follows from it. The
 * recharge/pay mode goes on the shared PaymentFlow controller first. A status error ends in a
 * dialog. A PENDING status either shows a pending dialog or starts the PayPal (Braintree) or bill
 * SDK flow, depending on the instrument. A REJECTED status and every other status clear the shared
 * PayPal-pending flag, send analytics and then report or acknowledge the outcome. The class is its
 * own Runnable: while PayPal is pending it reposts itself every 5 seconds, and run() requests the
 * status again with requestInfo, so requestInfo and activity must be set before that happens.
 */
package o

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.os.Handler

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

import com.braintreepayments.api.BraintreeFragment
import com.braintreepayments.api.PayPal
import com.braintreepayments.api.exceptions.InvalidArgumentException
import com.braintreepayments.api.models.PayPalRequest

import it.albelor.base.controllers.LoaderController
import it.albelor.helpers.utils.Logger
import it.albelor.pci.R
import o.MediaStoreCancelListener as CancelCallback
import o.MediaStoreErrorListener as ErrorCallback
import o.PaymentFlow.Companion as PaymentController
import o.PaymentFlow.Mode as PaymentMode
import o.PaymentResultData as PaymentDetails

/**
 * Runnable so that the same instance can be posted to a Handler as the retry task, with run()
 * reusing the fields set on it.
 */
class PaymentResponseHandler : Runnable {

    /**
     * Read by run() and by the REJECTED branch's transaction lookup, so it must be assigned before
     * either runs, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var requestInfo: PaymentContainer
    /**
     * Only forwarded to the payment view model in the bill branch, so it may stay null for the
     * other paths.
     */
    var paymentMode: PaymentMode? = null
    /**
     * Passed as is into BillFlow.PaymentInfo for the bill branch; it may be null.
     */
    var sessionFeature: SessionFeature? = null
    /**
     * handleResponse only overwrites this when its argument is non-null, so a call with a null
     * activity relies on an earlier assignment. The branches cast it to FragmentActivity or
     * AppCompatActivity, so it must be one of those types.
     */
    lateinit var activity: Activity

    /**
     * Local copy of the view model's isManagedPayPalPending flag; each branch reads the flag again
     * from the view model before deciding, instead of trusting this field.
     */
    private var isBusy: Boolean = false

    /**
     * Created lazily on the first PayPal pending pass; the no-argument Handler() binds to the
     * calling thread's Looper, so that path must run on a looper thread.
     */
    private var handler: Handler? = null

    /**
     * Once set it always holds this instance, so every delayed post runs the same run().
     */
    private var retryRunnable: Runnable? = null

    /** Reads the payment's status again (while PayPal is pending, or back from the bill SDK). */
    override fun run() {
        PaymentController.instance.onPaymentRequest(requestInfo, null, activity)
    }

    /**
     * Dispatches on response.statusCode. amount becomes the PayPal amount and the purchase value,
     * and a reservationId of 0 skips the server acknowledge. activityFalse is only passed on to
     * showPendingDialog.
     */
    fun handleResponse(
        response: StatusResponse, activityFalse: Boolean,
        reservationId: Long, amount: Float, paymentContainer: PaymentContainer,
        activity: Activity?
    ) {
        activity?.let { this.activity = it }

        //Imposta ricarica/pagamento
        val mode = if (PaymentController.instance.isRecharge) PaymentMode.ONLINE_RECHARGE else PaymentMode.ONLINE_PAY
        // Stored before any branch, so even the status-error return leaves the controller in this
        // mode.
        PaymentController.instance.mode = mode

        // A status error shows the connection dialog, logs, and stops processing before the
        // statusCode branches below.
        if (response.statusError?.code != null) {
            LoaderController.hideLoader()
            PaymentDialogs.show(this.activity, ErrorDialogConfig(
                this.activity.getString(R.string.bottom_info_dark_alert_title),
                this.activity.getString(R.string.no_internet_conection), IconType.RED_X)
            )
            // Logged after the dialog is shown; the description may be null.
            Logger.error(response.statusError?.description)
            return
        }

        // A when on a String: "PENDING" and "REJECTED" match exactly, and any other value, null
        // included, goes to the else branch, which completes or acknowledges the payment.
        when (response.statusCode) {
            "PENDING" -> {
                // A missing additionalInfo becomes the empty string, which later skips all
                // instrument-specific work.
                val additionalInfo =
                    if (response.additionalInfo != null) decodeAdditionalInfo(
                        response.additionalInfo!!
                    ) else ""

                // Example: a vendor that is not online, with decoded info, gets the pending
                // dialog; an online vendor, or empty info, takes the else path.
                if (!paymentContainer.isOnlineVendor && additionalInfo.isNotEmpty()) {
                    LoaderController.hideLoader()
                    showPendingDialog(paymentContainer, additionalInfo, response.additionalInfoType, activityFalse, amount)
                } else {
                    // The non-null assertions run even when additionalInfo is empty, so
                    // sellingCRequest and its paymentDetails must be present here or a
                    // NullPointerException is thrown.
                    val paymentDetails = paymentContainer.sellingCRequest?.paymentDetails!!
                    // A missing instrument maps to -1, which matches neither 3 nor 4 and lands in
                    // the else case.
                    val paymentInstrument =
                        if (paymentDetails.paymentInstrument != null) paymentDetails.paymentInstrument!! else -1

                    // With empty info nothing below runs, and the loader is not hidden on this
                    // path.
                    if (additionalInfo.isNotEmpty()) {
                        when (paymentInstrument) {
                            // PayPal
                            3 -> {
                                CheckoutViewModels.paymentViewModel(this.activity as FragmentActivity)
                                    .paymentInstrument.postValue("paypal")
                                // If another pass already set the shared flag, the PayPal UI is
                                // already running, so launching is skipped and only the retry
                                // below is scheduled.
                                isBusy =
                                    CheckoutViewModels.paymentViewModel(this.activity as FragmentActivity)
                                        .isManagedPayPalPending.value ?: false

                                if (!isBusy) {

                                    val bundle = Bundle()
                                    bundle.putString(PaymentKeys.PAYMENT_TYPE.toString(), PaymentType.PAYPAL.toString())
                                    PaymentEvents.instance
                                        .activityEvents.processStepSelect(PaymentEvent.CHECKOUT_PAYMENT_PROCESSING, bundle)

                                    // Set before launching, so a poll that arrives in the meantime
                                    // sees the flag and does not launch PayPal a second time.
                                    isBusy = true
                                    CheckoutViewModels.paymentViewModel(this.activity as FragmentActivity)
                                        .isManagedPayPalPending.postValue(true)

                                    try {
                                        // Without a registration account, additionalInfo serves as
                                        // the Braintree authorization when the fragment is
                                        // created. Example: amount 12.5f is sent as "12.5" EUR
                                        // with the authorize intent and the commit action.
                                        if (!paymentContainer.isPaymentWithRegistrationAccount) {
                                            BraintreeFragment.newInstance(this.activity as AppCompatActivity, additionalInfo)
                                                .apply {
                                                    addListener(NonceCreatedCallback(this@PaymentResponseHandler, reservationId))
                                                    addListener(CancelCallback(this@PaymentResponseHandler))
                                                    addListener(ErrorCallback(this@PaymentResponseHandler))

                                                    PayPal.requestOneTimePayment(
                                                        this,
                                                        PayPalRequest(amount.toString())
                                                            .currencyCode("EUR")
                                                            .userAction("commit")
                                                            .intent("authorize")
                                                    )
                                                }
                                        } else {
                                            // Accounts with registration go through
                                            // PaymentFlow.determinePaymentFlow with their own
                                            // listener implementations, which also get this
                                            // handler and the reservationId.
                                            PaymentFlow.determinePaymentFlow(
                                                this.activity as AppCompatActivity, additionalInfo,
                                                NonceCreatedListenerImpl(
                                                    this@PaymentResponseHandler,
                                                    reservationId
                                                ),
                                                CancelListenerImpl(this@PaymentResponseHandler),
                                                ErrorListenerImpl(this@PaymentResponseHandler)
                                            )
                                        }
                                    } catch (e: InvalidArgumentException) {
                                        // An InvalidArgumentException from creating the fragment
                                        // with the token in additionalInfo ends in the error
                                        // dialog, and isBusy and the view-model flag are cleared.
                                        isBusy = false
                                        CheckoutViewModels.paymentViewModel(this.activity as FragmentActivity)
                                            .isManagedPayPalPending.postValue(false)
                                        showError()
                                    }
                                }

                                // polls again in 5 seconds
                                if (handler == null) {
                                    // Scheduling happens whether or not PayPal was just launched,
                                    // so every PENDING PayPal response queues one more status
                                    // request 5000 ms later.
                                    handler = Handler()
                                }
                                if (retryRunnable == null) {
                                    retryRunnable = this
                                }
                                handler?.postDelayed(retryRunnable as Runnable, 5000)
                            }

                            // bill
                            4 -> {
                                // Instrument 4 publishes the instrument, the bill info and the
                                // mode to the view models before the SDK UI opens.
                                CheckoutViewModels.paymentViewModel(this.activity as FragmentActivity)
                                    .paymentInstrument.postValue("bill")
                                CheckoutViewModels.billViewModel(this.activity as FragmentActivity).selectedBillInfo.postValue(
                                    BillFlow.PaymentInfo(
                                        sessionFeature, paymentContainer
                                    )
                                )

                                CheckoutViewModels.paymentViewModel(this.activity as FragmentActivity)
                                    .paymentMode.postValue(paymentMode)

                                val sdkResponseListener = BillSdkResponseListener(this, paymentContainer)
                                // Example: "…?token=abc" yields "abc". If the parameter is
                                // missing, Kotlin's nullable String plus "" gives the literal
                                // "null".
                                val token = Uri.parse(additionalInfo).getQueryParameter("token") + ""
                                // The reservationId is formatted into the sdk_callback_url string
                                // resource.
                                val callbackUrl =
                                    this.activity.getString(R.string.sdk_callback_url, reservationId.toString())

                                startCallbackFlow()

                                // The loader is hidden before the SDK UI opens, and the processing
                                // event is logged afterwards.
                                LoaderController.hideLoader()

                                // display the sdk bill UI
                                PaymentSdk.start(this.activity, token, callbackUrl, sdkResponseListener)

                                val bundle = Bundle()
                                bundle.putString(PaymentKeys.PAYMENT_TYPE.toString(), PaymentType.BILL.toString())
                                PaymentEvents.instance.activityEvents
                                    .processStepSelect(PaymentEvent.CHECKOUT_PAYMENT_PROCESSING, bundle)
                            }

                            else -> {
                                // Any other instrument, including the -1 default, clears the
                                // published instrument name.
                                CheckoutViewModels.paymentViewModel(this.activity as FragmentActivity)
                                    .paymentInstrument.postValue("")
                            }
                        }
                    }
                }
            }

            "REJECTED" -> {
                LoaderController.hideLoader()

                // The shared flag is cleared so a later PENDING PayPal response can launch PayPal
                // again.
                isBusy =
                    CheckoutViewModels.paymentViewModel(this.activity as FragmentActivity)
                        .isManagedPayPalPending.value ?: false
                if (isBusy) {
                    CheckoutViewModels.paymentViewModel(this.activity as FragmentActivity)
                        .isManagedPayPalPending.postValue(false)
                    isBusy = false
                }
                // The controller gets the raw status code ("REJECTED") together with the mode
                // chosen above.
                PaymentController.instance.onPaymentRejected(response.statusCode, mode)

                // The event names are chosen only by the recharge flag; the non-recharge path
                // sends SCATTAPAGA_RIEPILOGO_OK here as well.
                if (PaymentController.instance.isRecharge) {
                    AnalyticsManager.instance.tracker.trackEvent(TrackingEvent.RICARICA_ONLINE_KO, "")
                } else {
                    AnalyticsManager.instance.tracker.trackEvent(TrackingEvent.SCATTAPAGA_RIEPILOGO_OK, "")
                }

                val message = response.message

                // The "nd" defaults remain when no record is found or its fields are null.
                var category = "nd"
                var partner = "nd"

                // Looks up by requestInfo's transactionRef rather than paymentContainer's, and
                // falls back to the default record for an empty key.
                val paymentInfoRecord = PaymentInfoRepository.getPaymentInfo(requestInfo.transactionRef().toString())
                    ?: PaymentInfoRepository.getDefaultPaymentInfo("")
                paymentInfoRecord?.let {
                    category = it.businessArea ?: "nd"
                    partner = it.name ?: "nd"
                }

                val bundle = Bundle()
                bundle.putString(PaymentKeys.CATEGORY.toString(), category)
                bundle.putString(PaymentKeys.TYPE.toString(), PaymentEvents.instance.event.toString())
                bundle.putString(PaymentKeys.PARTNER.toString(), partner)
                bundle.putString(PaymentKeys.MESSAGE.toString(), if (message != null) decodeMessage(message) else "")
                PaymentEvents.instance.activityEvents.processStepSelect(PaymentEvent.ECOMMERCE_PURCHASE_ERROR, bundle)

                // The result view model gets a PaymentResultData with a null first argument, the
                // container and the raw response, and then the result controller is told the
                // result is ready.
                ResultViewModels.resultViewModel(this.activity as FragmentActivity)
                    .paymentDetails.postValue(PaymentDetails(null, paymentContainer, response))
                PaymentResultController.current(this.activity).notifyReady()
            }

            else -> {
                LoaderController.hideLoader()

                // As in the REJECTED branch, the shared pending flag is read again before it is
                // cleared.
                isBusy =
                    CheckoutViewModels.paymentViewModel(this.activity as FragmentActivity)
                        .isManagedPayPalPending.value ?: false
                if (isBusy) {
                    CheckoutViewModels.paymentViewModel(this.activity as FragmentActivity)
                        .isManagedPayPalPending.postValue(false)
                    isBusy = false
                }

                //richiesta di ricarica
                if (PaymentController.instance.isRecharge) {
                    // This branch records tracking through TrackingRepository, where the REJECTED
                    // branch uses the analytics tracker.
                    TrackingRepository.currentInstance()
                        .addEvents(TrackingEvent.RICARICA_ONLINE_KO, "")
                } else {
                    TrackingRepository.currentInstance()
                        .addEvents(TrackingEvent.SCATTAPAGA_RIEPILOGO_OK, "")
                }
                // With a non-zero reservation, completion is left to the acknowledge callbacks.
                // ResultConverter receives the mode, the container, the reservationId and the
                // response, and ReceiverConverter only the mode.
                if (reservationId != 0L) {
                    ApiClient()
                        .paymentAcknowledge(
                            reservationId, ResultConverter(
                                this@PaymentResponseHandler, mode, paymentContainer, reservationId,
                                response
                            ), ReceiverConverter(this@PaymentResponseHandler, mode)
                        )
                } else {
                    // A reservationId of 0 skips the server call and completes on the controller
                    // directly.
                    PaymentController.instance.onPaymentCompleted(mode)

                    val bundle = Bundle()
                    // Example: an amount of 12.5f is logged as 12.5, with a fixed EUR currency and
                    // zero tax.
                    bundle.putDouble(PaymentKeys.VALUE.toString(), amount.toDouble())
                    bundle.putString(PaymentKeys.CURRENCY.toString(), "EUR")
                    bundle.putDouble(PaymentKeys.TAX.toString(), 0.0)
                    bundle.putString(
                        PaymentKeys.TYPE.toString(),
                        PaymentEvents.instance.event.toString()
                    )

                    // Unlike the REJECTED branch, these can become null when the record has null
                    // fields, and the lookup only runs when sellingCRequest is present, with no
                    // fallback to the default record.
                    var category: String? = "nd"
                    var partner: String? = "nd"

                    val sellingRequest = paymentContainer.sellingCRequest
                    sellingRequest?.let {
                        val paymentInfoRecord =
                            PaymentInfoRepository.getPaymentInfo(paymentContainer.transactionRef().toString())
                        paymentInfoRecord?.let {
                            category = it.businessArea
                            partner = it.name
                        }
                    }

                    bundle.putString(PaymentKeys.CATEGORY.toString(), category)
                    bundle.putString(PaymentKeys.PARTNER.toString(), partner)

                    PaymentEvents.instance.activityEvents.processStepSelect(PaymentEvent.ECOMMERCE_PURCHASE, bundle)

                    // The loader was already hidden when this branch started; this call repeats it
                    // once the purchase event is logged.
                    LoaderController.hideLoader()
                }
            }
        }
    }

    companion object
}
