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
    RESULT;

    override fun toString(): String = name.lowercase()
}
