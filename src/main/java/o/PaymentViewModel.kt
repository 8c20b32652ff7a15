package o

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The state of a payment, shared by the screens of one activity: the bill being paid (set by the
 * bill screens before they open the bill preview), the reference codes of the verify answer and
 * the partner found for the bill.
 */
class PaymentViewModel : ViewModel() {
    val billLiveData: MutableLiveData<Bill?> = MutableLiveData()
    val responseLiveData: MutableLiveData<TransactionReference?> = MutableLiveData()
    val billInfoLiveData: MutableLiveData<BillInfo?> = MutableLiveData()
    /** The partner product being paid. */
    val productLiveData: MutableLiveData<BillInfo?> = MutableLiveData()
    /** The PSD2 request that a push brought, while the user decides on it. */
    val authorizationFlow = lazy { MutableLiveData<RetrievePsd2TransactionData?>() }
    val resultData get() = authorizationFlow
    /** The partner that the payment is for, and the error screen's close (posted on dismiss). */
    val partnerLiveData = lazy { MutableLiveData<PartnerItem?>() }
    val dismissEvent = lazy { MutableLiveData<Any?>() }

    /** The payment methods screen reads the bill being paid as the payment's state. */
    val paymentStateLiveData: MutableLiveData<Bill?> get() = billLiveData

    /** The user left the bill preview: the partner found for that bill no longer applies. */
    fun navigateBack() {
        billInfoLiveData.value = null
    }

    /** The typed bill's screen state: what to do next, the verified payment, a refusal, a wrong field. */
    val uiState: MutableLiveData<Event<UiState>> = MutableLiveData()
    var paymentData: MutableLiveData<PaymentData?> = MutableLiveData()
        private set
    var errorState: MutableLiveData<ErrorInfo?> = MutableLiveData()
        private set
    var errorType: MutableLiveData<ValidationError> = MutableLiveData()
        private set

    /**
     * Forgets an earlier typed bill's payment, refusal and wrong field: new holders, so that
     * observers that attach after it get nothing until the next payment, refusal or check.
     */
    fun reset() {
        paymentData = MutableLiveData<PaymentData?>().also { paymentDataLiveData.value = it }
        errorState = MutableLiveData<ErrorInfo?>().also { paymentErrorLiveData.value = it }
        errorType = MutableLiveData<ValidationError>().also { secondaryErrorLiveData.value = it }
    }

    /** The vehicle tax screen reads the same refusal, wrong field and verified payment through these. */
    val paymentErrorLiveData = MutableLiveData<androidx.lifecycle.LiveData<ErrorInfo?>>(errorState)
    val secondaryErrorLiveData = MutableLiveData<androidx.lifecycle.LiveData<ValidationError>>(errorType)
    val paymentDataLiveData = MutableLiveData<androidx.lifecycle.LiveData<PaymentData?>>(paymentData)

    /** The scan screen's partner: the name it was opened with, and the partner found for it. */
    val headerTitle: MutableLiveData<String?> = MutableLiveData()
    val subtitle: MutableLiveData<core.Partner?> = MutableLiveData()

    /** A scanned bill's missing amount or refusal, and what is wrong with its code. */
    val paymentError: MutableLiveData<ValidationError?> = MutableLiveData()
    val validationError: MutableLiveData<ValidationError?> = MutableLiveData()

    /** The payment start's ([PaymentFlowHandler]) check: a code without an amount asks for one, else the first error is the code's. */
    val errorLiveData: MutableLiveData<Any?> = object : MutableLiveData<Any?>() {
        override fun setValue(value: Any?) {
            super.setValue(value)
            // the verify's refusals (payment/PaymentFlow.kt) are the error state
            if (value is ErrorInfo) errorState.value = value
            if (value !is List<*>) return
            if (ValidationError.AMOUNT_REQUIRED in value) paymentError.value = ValidationError.AMOUNT
            else validationError.value = value.firstOrNull() as ValidationError? ?: ValidationError.GENERIC_ERROR
        }
    }
    val resultLiveData: MutableLiveData<ValidationResult?> = MutableLiveData()
    /** The verify's answer, the payment it lets start, its partner and its refusal (payment/PaymentFlow.kt, payment/PaymentManager.kt). */
    val infoLiveData = MutableLiveData<Any?>()
    val paymentLiveData = MutableLiveData<payment.PaymentStart?>()
    val constraintsLiveData = MutableLiveData<core.Partner?>()
    /** The verify's refusals (payment.PaymentManager posts them to the value): the backend's message is the error state. */
    val sessionLiveData = MutableLiveData<Any?>(object : MutableLiveData<Any>() {
        override fun setValue(value: Any?) {
            super.setValue(value)
            if (value is ErrorResponse) PaymentStore.VerifyErrorCallback(this@PaymentViewModel).invoke(value)
        }
    })
    /** A payment started from a creator. */
    val creatorLiveData: MutableLiveData<PaymentCreatorData?> = MutableLiveData()

    /** The backend's refusal, as the typed pagoPA notice reads it. */
    val serviceError: MutableLiveData<ErrorInfo?> get() = errorState

    /** The PIN product chosen (a partner's product); [performPayment] has the backend verify it. */
    val capture: MutableLiveData<SubProduct?> = MutableLiveData()

    /** A scanned bill's data and result, and the errors of its requests. */
    val scanData: MutableLiveData<Any?> = MutableLiveData()
    val scanResult: MutableLiveData<Any?> = MutableLiveData()
    val error: MutableLiveData<ErrorInfo?> = MutableLiveData()
    val networkError: MutableLiveData<NetworkError?> = MutableLiveData()

    fun performPayment() {
        val product = capture.value ?: return
        PaymentCreator(PhoneRecharge(null, null, product, product.serviceId?.toIntOrNull() ?: 0, product.amount,
            product.productCode, product.name, null, false, product.productId), this).show(true, ChargeMode.PHONE_CARD)
    }

    /** The PIN products' screen is left: its product and verified payment no longer apply. */
    fun clearState() {
        capture.value = null
        reset()
    }

    /** The last payment sent; [load] sends it again. */
    var lastSubmit: (() -> Unit)? = null

    fun load() {
        lastSubmit?.invoke()
    }
}
