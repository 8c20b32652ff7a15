package o

import java.util.Locale

/** The analytics values' form: lower case, words joined by underscores. */
object AnalyticsRegistry {
    @JvmStatic
    fun formatValue(value: String): String = value.trim().lowercase(Locale.ROOT).replace(Regex("\\s+"), "_")
}
