package o

/**
 * Starts the online payment of a phone top-up: the backend verifies the operator's product for
 * the number and the amount (SELLING/V); the verified bill goes to the activity's payment view
 * model (whose screens go on to the checkout), a refusal to its error state.
 */
class PaymentCreator(private val recharge: PhoneRecharge, private val viewModel: PaymentViewModel) {
    /** The view model that the verify's answers and refusals go to. */
    val paymentCreatorViewModel: PaymentCreatorViewModel get() = viewModel
    /** The activity whose screens show the payment's result. */
    var activity: android.app.Activity? = null
    /** The verified payment. */
    val paymentData: PaymentData? get() = viewModel.paymentData.value

    fun show(isCreator: Boolean, chargeMode: ChargeMode) {
        // the top-up's number is its payment's id (a PIN product has none: the backend numbers it); the payment is named after the operator
        val result = ValidationResult().apply {
            productId = recharge.productId; serviceId = recharge.serviceId; amount = recharge.amount.toString().toDouble(); token = recharge.phoneNumber; phone = recharge.phoneNumber
        }
        val fields = hashMapOf(ValidationError.AMOUNT to recharge.amount.toString())
        PaymentStore(fields, null, PartnerRegistry.Instance.findByProductId(recharge.productId), BillType.STANDARD_BILL)
            .run { start(prepare(result, isCreator), false, viewModel, chargeMode) }
    }

    companion object {
        fun logError(message: String) = it.albelor.helpers.utils.Logger.error(message)
    }
}

/** The payment's view model, and its refusal ([ErrorInfo]) holder. */
typealias PaymentCreatorViewModel = PaymentViewModel
typealias PaymentError = ErrorInfo
val PaymentViewModel.errorEvent get() = paymentErrorLiveData
