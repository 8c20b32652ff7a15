package o

import core.Partner
import payment.BarcodeValidator

// The names that the typed codes' parser (o/NoticeCodeParser.kt) gives the bills' built parts.

/** A partner with its products: what a code is paid to. */
typealias PaymentConstraints = Partner

/** The partners, looked up by a code's beneficiary (its GS1 code). */
typealias PaymentConstraintsRepository = PartnerRegistry

fun PartnerRegistry.findByBeneficiary(primaryCode: String?, secondaryCode: String?) = findByGsOneCode(primaryCode, secondaryCode)

fun Partner.findService(gsoneQrCode: String?, gsoneBarCode: String?) = findCapture(gsoneQrCode, gsoneBarCode)

/** The postal bill's types (td) by their code. */
enum class FormType(val code: String) { TYPE_674("674"), TYPE_896("896") }

/** The code kinds that the parser reads as GS1-128 or postal codes: the scanner's CODE_128. */
val scanner.BarcodeType.Companion.SHC_IT_QR_CODE get() = BarcodeType.CODE_128
val scanner.BarcodeType.Companion.EUDGC get() = BarcodeType.CODE_128

/** The plate types that the built vehicle types hold under other names: the motorcycle is MOTO, the semitrailer a TRAILER. */
val vehicle.VehicleType.Companion.MOTORCYCLE get() = vehicle.VehicleType.MOTO
val vehicle.VehicleType.Companion.SEMITRAILER get() = vehicle.VehicleType.TRAILER

/**
 * The bills' code check ([BarcodeValidator]) under the parser's names: the typed "37" code with its
 * amount, the GS1-128 code, the 50-character postal code and the QR code; it keeps the typed fields.
 */
class PaymentDetail(type: BarcodeType?, constraints: PaymentConstraints?) : BarcodeValidator(type, constraints) {
    var paymentId: String? = null
    var readId: String? = null
    var beneficiary: String? = null
    var plate: String? = null
    var plateType: String? = null
    var fiscalCode: String? = null
    var text: String? by this::barcodeValue
    var constraints: PaymentConstraints? by this::partner
    var capture: SubProduct? by this::currentCapture

    fun validateWithAmount(code: String?, amount: String?) = validateLength30Barcode(code, amount)
    fun validate(code: String?, constraints: PaymentConstraints?) = validateBarcode(code, constraints)
    fun check(code: String?) = parseBarcode(code)
    fun isValid(code: String?, constraints: PaymentConstraints?) = validateQrCode(code, constraints)

    companion object {
        fun build(type: BarcodeType, code: String, amount: String) = BarcodeValidator.replaceAmount(type, code, amount)
        fun isAmountValid(amount: String?) = BarcodeValidator.validateAmount(amount)
        fun formatAmount(amount: String) = BarcodeValidator.formatAmount(amount)
    }
}
