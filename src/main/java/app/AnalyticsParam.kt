package app

/** Parameter names of analytics events; toString gives the name sent. */
enum class AnalyticsParam {
    METHOD,
    VALUE,
    ERROR,
    TAX,
    TYPE,
    CURRENCY,
    CATEGORY,
    PARTNER,
    USER_ID,
    CONTENT_TYPE,
    RESULT,
    PAYMENT_TYPE,
    MESSAGE;

    override fun toString(): String = name.lowercase()
}
