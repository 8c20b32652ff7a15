package o

import androidx.lifecycle.MutableLiveData
import payment.BarcodeValidator

// The names of the payment start (PaymentFlowHandler) for the built parts they are.

typealias BarcodeType = scanner.BarcodeType
/** The partner a payment is for. */
typealias PaymentSettings = core.Partner
/** The payment's session type (online payment ...), which [Registry] holds. */
typealias PaymentContext = Registry
typealias PaymentChannel = PaymentType

/** The top-up a check passed for. */
var ValidationResult.rechargeInfo: app.FavouriteRecharge.RechargeItem?
    get() = request
    set(value) { request = value }

object ErrorFormatter {
    fun format(errors: Array<ValidationError>): List<ValidationError> = errors.toList()
}

/** A payment started from a creator: its fields, code type and partner. */
class PaymentCreatorData(val mPaymentCreatorParams: HashMap<ValidationError, String>, val mCodeType: BarcodeType?, val mPartner: PaymentSettings?)

/**
 * Checks a bill's code ([ValidationError.BARCODE], with the typed [ValidationError.AMOUNT] where the
 * code carries none) with [BarcodeValidator] for its kind, typed codes with [NoticeCodeParser]; the result holds the code's errors, or
 * its product, service, amount and payment code.
 */
fun ValidationHelper.validate(fields: HashMap<ValidationError, String>, type: BarcodeType?, partner: PaymentSettings?): ValidationResult {
    // typed codes (no scanned one) go through NoticeCodeParser
    if (fields[ValidationError.BARCODE] == null) return NoticeCodeParser().parse(fields, type, partner).let { parsed ->
        ValidationResult().apply {
            errors = parsed.errors; productId = parsed.productId; serviceId = parsed.serviceId.toIntOrNull()
            amount = parsed.amount; token = parsed.token ?: parsed.paymentId; barcode = parsed.barcodeValue; partnerId = parsed.partnerId
        }
    }
    val amount = fields[ValidationError.AMOUNT]
    var barcode = fields[ValidationError.BARCODE] ?: ""
    // a typed amount goes into the code where the code's own amount stands (ITF: the validator does it)
    if (amount != null && type != null && type != BarcodeType.ITF && barcode.isNotEmpty()) {
        barcode = BarcodeValidator.replaceAmount(type, barcode, amount)
    }
    val validator = BarcodeValidator(type, partner)
    val valid = when (type) {
        BarcodeType.QR_CODE -> validator.validateQrCode(barcode, partner)
        BarcodeType.ITF -> validator.validateLength30Barcode(barcode, amount)
        else -> if (barcode.length == 50) validator.parseBarcode(barcode) else validator.validateBarcode(barcode, partner)
    }
    return ValidationResult().apply {
        errors = if (valid) ArrayList() else ArrayList(validator.errors.orEmpty().ifEmpty { listOf(ValidationError.GENERIC_ERROR) })
        productId = validator.productId
        serviceId = validator.serviceId.toIntOrNull()
        this.amount = validator.amount
        // a QR code's payment is its third field (a pagoPA notice's code)
        token = validator.token ?: validator.part2.takeIf { type == BarcodeType.QR_CODE } ?: validator.barcodeValue
        this.barcode = validator.barcodeValue
        partnerId = validator.partnerId
    }
}
