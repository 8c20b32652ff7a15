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
    RESULT;

    override fun toString(): String = name.lowercase()
}
