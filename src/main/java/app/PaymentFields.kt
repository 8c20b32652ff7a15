package app

/** The fields of a payment's form that o/ReasonTypeAdapter.kt reads and writes as codes. */
class PaymentFields {
    enum class Key { KEY_PAYMENT_REASON, KEY_OWNER_FISCAL_CODE, KEY_OWNER_ADDRESS, KEY_OWNER_NAME, KEY_OWNER_PHONE_NUMBER }
}
