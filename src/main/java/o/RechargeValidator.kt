package o

/**
 * The fast charge form's check: the typed number and operator ([fields]) and the chosen [product]'s
 * amount go through the top-up's check (app.RechargeValidator), the number through the phone rule
 * ("PHONECODE"); the first error found is posted to the payment's view model, where the screen shows it.
 */
class RechargeValidator(
    private val fields: HashMap<ValidationError, String>,
    amount: String?,
    chargeOption: ChargeOption?,
    feature: PaymentFeature,
    private val paymentViewModel: PaymentViewModel?,
    repository: SessionRepository?,
    private val product: SubProduct?,
) {
    private var errors: List<ValidationError>? = null

    fun validate(): Boolean {
        val number = fields[ValidationError.FR_PHONE_NUMBER]
        errors = app.RechargeValidator().validate(number, fields[ValidationError.FR_OPERATOR_NAME], PhoneRecharge().apply { amount = product?.amount ?: 0f }).errors
        // a number out of the phone rule is refused first, as the payment start's check (PaymentFlowHandler) refuses it
        if (!FieldLayout.isValid(number, "PHONECODE")) errors = listOf(ValidationError.PHONE_NUMBER_NOT_VALID)
        errors?.firstOrNull()?.let { paymentViewModel?.errorType?.value = it }
        return isValid()
    }

    /** Whether the last check found no error. */
    fun isValid() = errors?.isEmpty() == true
}
