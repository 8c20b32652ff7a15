package o

/** What a typed bill's check can find wrong with its fields (and the keys of the vehicle tax's fields). */
enum class ValidationError {
    BILL_NUMBER_ERROR_LENGTH, BENEFICIARY_IS_EMPTY, BILL_NUMBER_IS_EMPTY, AMOUNT_IS_EMPTY,
    BILL_NUMBER_NOT_VALID, AMOUNT_NOT_VALID, PARTNER_NOT_FOUND, FILL_ALL_FIELDS, GENERIC_ERROR,
    PLATE, PLATE_TYPE, FISCAL_CODE, PLATE_IS_INVALID, FISCAL_INVALID, PLATE_TYPE_IS_EMPTY, PLATE_IS_EMPTY,
    // the phone top-up's fields and its checks
    FR_RECHARGE_TYPE, FR_PHONE_NUMBER, FR_OPERATOR_NAME, PHONE_NUMBER_NOT_VALID, OPERATOR_EMPTY, FR_PRODUCT_NAME, PRODUCT_ERROR,
    // a scanned bill's code, its typed amount and the code's checks
    BARCODE, AMOUNT, BARCODE_IS_EMPTY, BARCODE_ERROR_LENGTH, AMOUNT_REQUIRED, PARTNER_IS_REQUIRED,
    // a typed pagoPA notice's fields (its code, IUV) and their checks
    IUV, IUV_IS_EMPTY, IUV_ERROR_LENGTH, FISCAL_CODE_IS_EMPTY, FISCAL_CODE_ERROR_LENGTH
}
