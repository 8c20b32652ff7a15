package o

/** What a typed bill's check can find wrong with its fields. */
enum class ValidationError {
    BILL_NUMBER_ERROR_LENGTH, BENEFICIARY_IS_EMPTY, BILL_NUMBER_IS_EMPTY, AMOUNT_IS_EMPTY,
    BILL_NUMBER_NOT_VALID, AMOUNT_NOT_VALID, PARTNER_NOT_FOUND, FILL_ALL_FIELDS, GENERIC_ERROR,
    // the phone top-up's fields and its checks
    FR_RECHARGE_TYPE, FR_PHONE_NUMBER, FR_OPERATOR_NAME, PHONE_NUMBER_NOT_VALID, OPERATOR_EMPTY
}
