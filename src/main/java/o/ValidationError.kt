package o

/** What a typed bill's check can find wrong with its fields. */
enum class ValidationError {
    BILL_NUMBER_ERROR_LENGTH, BENEFICIARY_IS_EMPTY, BILL_NUMBER_IS_EMPTY, AMOUNT_IS_EMPTY,
    BILL_NUMBER_NOT_VALID, AMOUNT_NOT_VALID, PARTNER_NOT_FOUND, FILL_ALL_FIELDS, GENERIC_ERROR
}
