package app

/** Parameter names of analytics events; toString gives the name sent. */
enum class AnalyticsParam {
    METHOD,
    ERROR;

    override fun toString(): String = name.lowercase()
}
