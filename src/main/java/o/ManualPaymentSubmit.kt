package o

import it.albelor.base.controllers.LoaderController

/** The bill-number length of each postal bill type (td) the form offers. */
private val billNumberLengths = mapOf("896" to 18, "674" to 16)

/** The first thing wrong with a typed postal bill, or null when it can be verified. */
fun checkManualPayment(tid: String, td: String, ccp: String, amount: String): ValidationError? = when {
    tid.isEmpty() -> ValidationError.BILL_NUMBER_IS_EMPTY
    !tid.all { it.isDigit() } -> ValidationError.BILL_NUMBER_NOT_VALID
    billNumberLengths[td] != null && tid.length != billNumberLengths[td] -> ValidationError.BILL_NUMBER_ERROR_LENGTH
    ccp.isEmpty() -> ValidationError.BENEFICIARY_IS_EMPTY
    amount.isEmpty() -> ValidationError.AMOUNT_IS_EMPTY
    (amount.toDoubleOrNull() ?: 0.0) <= 0.0 -> ValidationError.AMOUNT_NOT_VALID
    else -> null
}

/**
 * Checks the typed postal bill (number, type, account, amount) and has the backend verify it
 * (SELLING/V, the bill type being its product): the verified payment becomes the bill that the
 * bill preview shows and goes to [PaymentViewModel.paymentData]; a wrong field goes to errorType,
 * a refusal to errorState.
 */
fun PaymentViewModel.validateAndSubmitManualPayment(tid: String, td: String, ccp: String, amount: String) {
    checkManualPayment(tid, td, ccp, amount)?.let {
        errorType.value = it
        return
    }
    val result = ValidationResult().apply {
        productId = td; serviceId = td.toIntOrNull(); this.amount = amount.toDouble(); token = tid; billNumber = tid; accountCode = ccp; billTd = td
    }
    LoaderController.showLoader()
    val fields = hashMapOf(ValidationError.BILL_NUMBER to tid, ValidationError.CODE_TYPE to td, ValidationError.BENEFICIARY to ccp, ValidationError.AMOUNT to amount)
    PaymentStore(fields, null, null, BillType.POSTAL_BILL).run { start(prepare(result, false), false, this@validateAndSubmitManualPayment, ChargeMode.POSTAL_BILL) }
}

/** The payment handed to the result screen. */
object tag_information {
    var data: PaymentData? = null

    fun setPaymentData(data: PaymentData) {
        this.data = data
    }
}
