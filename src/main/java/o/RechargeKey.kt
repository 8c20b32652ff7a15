package o

/** The fields of a phone top-up to repeat. */
enum class RechargeKey { FR_RECHARGE_TYPE, FR_PHONE_NUMBER, FR_OPERATOR_NAME }
