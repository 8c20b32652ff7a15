package o

import java.text.SimpleDateFormat
import java.util.Locale

/** Rewrites a date from one pattern to another; text that doesn't parse stays as it is. */
object DateConverter {
    @JvmStatic
    fun convert(date: String, from: String, to: String): String = try {
        SimpleDateFormat(from, Locale.ITALY).parse(date)?.let { SimpleDateFormat(to, Locale.ITALY).format(it) } ?: date
    } catch (e: java.text.ParseException) {
        date
    }
}
