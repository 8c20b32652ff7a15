package o

/**
 * The kind of in-shop recharge ("tRechargeType" argument of its screens): by IBAN, or by plick
 * (which also asks for the holder's mail).
 */
enum class RechargeType(val value: String) {
    T_RECHARGE("T_RECHARGE"),
    T_RECHARGE_PLICK("T_RECHARGE_PLICK");

    companion object {
        @JvmStatic
        fun parse(value: String): RechargeType? = values().firstOrNull { it.value == value }

        @JvmStatic
        fun fromType(value: String): RechargeType? = parse(value)

        @JvmStatic
        fun fromValue(value: String): RechargeType? = parse(value)
    }
}
