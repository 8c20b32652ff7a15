package o

/**
 * Checks a phone top-up before it goes on: a mobile number (9 or 10 digits, starting with 3), an
 * operator and a product with an amount. The first error found is posted to the payment's view
 * model, where the screen shows it.
 */
class RechargeValidator(
    private val fields: HashMap<ValidationError, String>,
    private val amount: String?,
    private val chargeOption: ChargeOption?,
    private val feature: PaymentFeature,
    private val paymentViewModel: PaymentViewModel?,
    private val repository: SessionRepository?,
    private val product: SubProduct?,
) {
    fun validate(): Boolean {
        val phone = fields[ValidationError.FR_PHONE_NUMBER]?.trim() ?: ""
        val error = when {
            !Regex("3\\d{8,9}").matches(phone) -> ValidationError.PHONE_NUMBER_NOT_VALID
            chargeOption == null || fields[ValidationError.FR_OPERATOR_NAME].isNullOrBlank() -> ValidationError.OPERATOR_EMPTY
            product == null || product.amount <= 0f -> ValidationError.AMOUNT_NOT_VALID
            else -> null
        }
        if (error != null) paymentViewModel?.errorType?.value = error
        return error == null
    }
}
