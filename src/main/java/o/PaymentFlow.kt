/*
 * Runs one checkout through a shared singleton. start stores the activity and runs the caller's
 * callback, onPaymentRequest fetches the first transaction's status through PaymentStream, and
 * onPaymentResponse passes a status without error to PaymentResponseHandler together with the
 * current mode. A status carrying an error is written into PaymentResultSender for the receiver
 * and shown in a dialog, while a failed fetch shows a generic dialog. activity is lateinit, so
 * start, or onPaymentRequest with a non-null activity, must run before anything reads it. The
 * companion also logs purchases to the analytics tracker.
 */
package o

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.util.Base64
import androidx.fragment.app.FragmentActivity
import it.albelor.base.controllers.LoaderController
import it.albelor.base.controllers.LoaderController.Companion.HideLoader
import it.albelor.helpers.utils.Logger
import it.albelor.pci.R

/**
 * The constructor is private, so code outside the class reaches the flow only through the
 * companion's instance, which it creates once when the companion is first used.
 */
class PaymentFlow private constructor() : Runnable {
    /**
     * handler and timeoutRunnable are cleared together, and clearHandler does so only when both
     * are set.
     */
    private var handler: Handler? = null
    private var timeoutRunnable: Runnable? = null
    private var isWaiting = false
    /**
     * Reading this before start or onPaymentRequest assigns it throws
     * UninitializedPropertyAccessException; several methods also cast it to FragmentActivity.
     */
    lateinit var activity: Activity
    private var cameraInfo: PaymentInfo? = null
    private var receiver: PaymentResultSender.ResultReceiver? = null

    /** The kinds of checkout: a bill paid online or a top-up bought online. */
    enum class Mode { ONLINE_PAY, ONLINE_RECHARGE }

    /** Who is told the result of a step's payment (a status read again). */
    fun interface Step : PaymentResultSender.ResultReceiver

    /** The flow's state: its [Result] tells whether the payment flow starts again. */
    class State {
        /**
         * Defaults to false, so a new Result does not restart the flow.
         */
        class Result(var restartPaymentFlow: Boolean = false)
    }

    /** The payment's status is read again on coming back from the bill app ([CheckoutHandler.resumePaymentStep]). */
    var resumed = false

    /** True while the product paid for is a top-up. */
    var online = false
    /**
     * The setter copies each new mode into AnalyticsManager.instance.type, so analytics events
     * pick up the current checkout kind.
     */
    var mode: Mode? = null
        set(value) {
            field = value
            AnalyticsManager.instance.type = value
        }

    /** Handles the payment's status answers: a pending one goes on to PayPal or the bill SDK. */
    private val responseHandler = PaymentResponseHandler()

    /** Reports a failed checkout step of [mode] to the analytics. */
    fun trackError(message: String?, mode: Mode) {
        val params = Bundle()
        params.putString(AnalyticsParam.TYPE.toString(), mode.toString())
        // A null message is logged as "nd".
        params.putString(AnalyticsParam.ERROR.toString(), message ?: "nd")
        AnalyticsManager.instance.tracker.logEvent(app.AnalyticsEvent.TRANSACTION_REQUEST_ERROR, params)
    }

    /** The wait for the payment's result ran out. */
    override fun run() {
        // Lets the instance itself be posted as a timeout Runnable; when it fires, the wait ends
        // just as it does on a response.
        stopWaiting()
    }

    /** The payment's status: [PaymentResponseHandler] goes on by its status code. */
    fun onPaymentResponse(
        response: StatusResponse,
        fromCheckout: Boolean,
        paymentId: Long,
        amount: Float,
        paymentRequest: PaymentContainer,
        resultReceiver: PaymentResultSender.ResultReceiver?
    ) {
        // Hides the loader and ends the wait before the response is handled, whichever branch
        // follows.
        stopWaiting()
        // back from the bill app unpaid: the user stays on the payment methods ("Continua" hands it off again)
        if (resumed.also { resumed = false } && response.statusCode == "PENDING") return
        // The single handler is refreshed before each call, so it works with this request and the
        // mode set at this moment.
        responseHandler.requestInfo = paymentRequest
        responseHandler.paymentMode = mode
        responseHandler.handleResponse(response, fromCheckout, paymentId, amount, paymentRequest, activity)
    }

    /**
     * Acts only for payments with a registered card: it posts the error to the result view model,
     * then navigates to the security web view. For other payments it does nothing.
     */
    fun showErrorDialog(
        paymentRequest: PaymentContainer,
        errorCode: String,
        errorDescription: String?,
        isPaymentWithRegistrationCard: Boolean,
        value: Float
    ) {
        if (isPaymentWithRegistrationCard) {
            PaymentNotifier.resultViewModel(activity as FragmentActivity).paymentResult.postValue(
                PaymentResultData(
                    paymentRequest,
                    errorCode,
                    errorDescription,
                    value
                )
            )
            RegisteredCardDataPreparer.get(activity as FragmentActivity)
                .navigate(PaymentRange.SECURITY_WEBVIEW)
        }
    }

    /**
     * If handler is set but timeoutRunnable is null, nothing is removed and handler keeps its
     * value.
     */
    private fun clearHandler() {
        handler?.let { h ->
            timeoutRunnable?.let { runnable ->
                h.removeCallbacks(runnable)
                handler = null
                timeoutRunnable = null
            }
        }
    }

    /**
     * Method used to stop wait response
     */
    fun stopWaiting() {
        clearHandler()
        isWaiting = false
        // postValue delivers on the main thread, so stopWaiting may be called from a background
        // callback.
        PaymentNotifier.loadingViewModel(activity as FragmentActivity).waiting.postValue(false)
        // If there is no current activity, the loader is not hidden here.
        LoaderController.currentActivity()?.runOnUiThread(
            HideLoader
        )
    }

    /**
     * Method used to catch payment request
     */
    fun onPaymentRequest(
        paymentRequest: PaymentContainer,
        resultReceiver: PaymentResultSender.ResultReceiver?,
        activity: Activity?
    ) {
        // A null activity keeps the one stored earlier.
        activity?.let {
            this.activity = it
        }
        // Only the first transaction is looked at; with no transactions or a null id, nothing is
        // fetched and no callback runs.
        paymentRequest.sellingCContainer?.transactionData?.transactions?.firstOrNull()
            ?.let { transaction ->
                transaction.id?.let { transactionId ->
                    PaymentStream().fetch(
                        transactionId.toString(),
                        { response ->
                            if (response.statusError?.code == null) {
                                // A missing error code counts as success. paymentId() must not be
                                // null because of the !! operator, and the amount falls back to 0f
                                // when transaction 0 has none.
                                this.onPaymentResponse(
                                    response,
                                    true,
                                    paymentRequest.paymentId()!!.toLong(),
                                    paymentRequest.sellingCContainer?.transactionData?.transactions?.get(
                                        0
                                    )?.amount?.toFloat() ?: 0.toFloat(),
                                    paymentRequest,
                                    null
                                )
                            } else {
                                // Result, code and message are all put before send, so the
                                // receiver gets them together in one send.
                                PaymentResultSender.get().value
                                    .setResult(
                                        PaymentResultSender.ResultReceiver.PAYMENT_ERROR,
                                        PaymentResultSender.ResultCode.PAYMENT_ERROR,
                                        resultReceiver
                                    )
                                PaymentResultSender.get().value.putValue(
                                    PaymentResultSender.Field.CODE,
                                    response.statusError?.code,
                                    resultReceiver
                                )
                                PaymentResultSender.get().value.putValue(
                                    PaymentResultSender.Field.MESSAGE,
                                    response.statusError?.description,
                                    resultReceiver
                                )
                                PaymentResultSender.get().value
                                    .send(resultReceiver)
                                // Shows the backend's description, or the generic text when it is
                                // null, after the wait has been stopped.
                                notifyPaymentResult(
                                    this,
                                    paymentRequest.isPaymentWithRegistrationCard,
                                    response.statusError?.description
                                )
                                LoaderController.currentActivity()?.runOnUiThread(
                                    HideLoader
                                )
                            }
                        },
                        {
                            // When the fetch itself fails, only the loader is hidden and a generic
                            // error dialog is shown; the resultReceiver is not called.
                            LoaderController.currentActivity()?.runOnUiThread(
                                HideLoader
                            )
                            DialogHelper.showDialog(
                                this.activity,
                                ErrorDialogConfig(
                                    title = this.activity.getString(R.string.generic_error_title),
                                    message = this.activity.getString(R.string.generic_error),
                                    iconType = IconType.RED_X,
                                    0,
                                    5
                                )
                            )
                        }
                    )
                }
            }

    }

    companion object {
        @JvmStatic
        val instance = PaymentFlow()

        /** Starts a checkout in [activity]: [callback] sends the payment. */
        @JvmStatic
        fun start(activity: Activity, callback: Runnable) {
            // The activity is stored before the callback runs, so code started by the callback can
            // read it.
            instance.activity = activity
            callback.run()
        }

        /** Tells the user that the payment failed, with [description] when the backend gave one. */
        @JvmStatic
        fun notifyPaymentResult(flow: PaymentFlow, withRegistrationCard: Boolean, description: String?) {
            // Ends the wait first so the loader is gone before the dialog appears.
            flow.stopWaiting()
            DialogHelper.showDialog(
                flow.activity,
                ErrorDialogConfig(
                    flow.activity.getString(R.string.generic_error_title),
                    description ?: flow.activity.getString(R.string.generic_error),
                    IconType.RED_X,
                    0,
                    5
                )
            )
        }

        @JvmStatic
        internal fun decodeBase64(value: String) =
            try {
                // Base64.decode throws on malformed input; the error is logged and an empty string
                // is returned instead.
                String(Base64.decode(value, Base64.DEFAULT), Charsets.UTF_8)
            } catch (e: Exception) {
                Logger.error("PaymentAdditionalInfo", e)
                ""
            }

        fun trackPurchase(
            transactionDetail: TransactionDetail,
            value: Float,
            tax: Double
        ) {
            val productId = transactionDetail.transactionPayment.productId
            val purchaseParams = Bundle()
            purchaseParams.putDouble(AnalyticsParam.VALUE.toString(), "$value".toDouble())
            purchaseParams.putDouble(AnalyticsParam.TAX.toString(), tax)
            purchaseParams.putString(
                AnalyticsParam.TYPE.toString(),
                AnalyticsManager.get().value.type.toString()
            )
            purchaseParams.putString(
                AnalyticsParam.CURRENCY.toString(),
                "EUR"
            )
            // The purchase event is logged only inside the first callback, after the product is
            // looked up in the cache; the second callback does nothing.
            CachedImageLoader().load({
                val transactionInfo = CachedImage.get().get(productId)
                // Any field the cache lacks, or an entry that is missing, is sent as "nd".
                val businessArea = transactionInfo?.businessArea ?: "nd"
                val name = transactionInfo?.name ?: "nd"
                purchaseParams.putString(
                    AnalyticsParam.CATEGORY.toString(),
                    AnalyticsRegistry.formatValue(businessArea)
                )
                purchaseParams.putString(
                    AnalyticsParam.PARTNER.toString(),
                    AnalyticsRegistry.formatValue(name)
                )
                AnalyticsManager.get().value.tracker.logEvent(
                    PurchaseEvent.ECOMMERCE_PURCHASE,
                    purchaseParams
                )
            }, { })
        }
    }
}
