package app

import com.google.gson.JsonObject
import it.albelor.base.controllers.LoaderController
import o.Event
import o.UiState
import o.verifyBill
import payment.BarcodeValidator

/**
 * Starts the payment of a scanned bill: the code ([PaymentField.BARCODE], with the typed
 * [PaymentField.AMOUNT] where the code carries none) is read by [BarcodeValidator] for its kind,
 * then the backend verifies the partner's product for the bill (SELLING/V) and the bill goes to
 * the view model. A code without an amount asks for one ([PaymentViewModel.paymentError] AMOUNT),
 * a code that can't be read gives its error ([PaymentViewModel.validationError]), a refusal GENERIC_ERROR.
 */
class ChargeMode(
    private val properties: HashMap<PaymentField, String>,
    private val type: CodeType,
    private val service: PaymentService?,
    private val billType: BillType,
    private val viewModel: PaymentViewModel?,
    private val processor: PaymentProcessor?
) {
    fun start(isCreator: Boolean, source: PaymentSource) {
        val model = viewModel ?: return
        val amount = properties[PaymentField.AMOUNT]
        var barcode = properties[PaymentField.BARCODE] ?: ""
        // a typed amount goes into the code where the code's own amount stands (ITF: the validator does it)
        if (amount != null && type != CodeType.ITF && barcode.isNotEmpty()) {
            barcode = BarcodeValidator.replaceAmount(type, barcode, amount)
        }
        val validator = BarcodeValidator(type, service)
        val valid = when (type) {
            CodeType.QR_CODE -> validator.validateQrCode(barcode, service)
            CodeType.ITF -> validator.validateLength30Barcode(barcode, amount)
            else -> if (barcode.length == 50) validator.parseBarcode(barcode) else validator.validateBarcode(barcode, service)
        }
        if (!valid) {
            LoaderController.hideLoader()
            val errors = validator.errors.orEmpty()
            if (PaymentField.AMOUNT_REQUIRED in errors) {
                model.paymentError.value = PaymentField.AMOUNT
            } else {
                model.validationError.value = errors.firstOrNull() ?: PaymentField.GENERIC_ERROR
            }
            return
        }
        val code = JsonObject().apply {
            // a QR code's payment is its third field (a pagoPA notice's code)
            addProperty("paymentId", validator.token ?: validator.part2.takeIf { type == CodeType.QR_CODE } ?: validator.barcodeValue)
            addProperty("barcode", validator.barcodeValue)
            validator.partnerId?.let { addProperty("partnerId", it) }
        }
        val transaction = JsonObject().apply {
            addProperty("productId", validator.productId)
            addProperty("serviceId", validator.serviceId)
            addProperty("amount", validator.amount)
            add("reference", JsonObject().apply { add("code", code) })
        }
        model.verifyBill(transaction, billType, null) { model.paymentError.value = PaymentField.GENERIC_ERROR }
    }

    /** The payment ended one way or another: the loader goes. */
    fun updateUi(state: Event<UiState>?) {
        LoaderController.hideLoader()
    }
}
