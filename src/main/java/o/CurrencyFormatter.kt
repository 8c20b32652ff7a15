/*
 * Static text helpers: capitalizing the words of a string and formatting float amounts as euro
 * text in the Italian locale. One variant delegates to app.AmountFormatter, and another strips
 * zero decimals from the currency text.
 */
package o

import java.text.NumberFormat
import java.util.Locale

object CurrencyFormatter {

    @JvmStatic
    fun capitalizeWords(str: String?): String {
        val stringBuilder = StringBuilder()
        // Null or empty input returns an empty string without building anything.
        if (str != null && str.isNotEmpty()) {
            stringBuilder.apply {
                // Splitting the trimmed text on whitespace runs collapses repeated spaces, so "a
                // b" becomes "A B " before the trailing space is trimmed below.
                val words = str.trim().split(Regex("\\s+"))
                words.forEach {
                    append(Character.toUpperCase(it[0]))
                    append(it.substring(1))
                    append(" ")
                }
            }

            val replaceMapSrc: CharSequence = stringBuilder.toString()
            var startIndex = 0
            var endIndex = replaceMapSrc.length - 1
            var startFound = false

            while (startIndex <= endIndex) {
                val index = if (startFound) endIndex else startIndex
                // Characters with code 32 or lower (space and control characters) count as
                // trimmable. The loop first advances startIndex past them, then walks endIndex
                // back, so "Hello World " ends as "Hello World".
                val matchChar: Boolean = replaceMapSrc[index].code - 32 <= 0

                if (!startFound) {
                    if (!matchChar) {
                        startFound = true
                    } else {
                        startIndex++
                    }
                } else {
                    if (!matchChar) {
                        break
                    }
                    endIndex--
                }
            }

            // endIndex is inclusive, hence the +1 for subSequence.
            return replaceMapSrc.subSequence(startIndex, endIndex + 1).toString()
        } else {
            return ""
        }
    }

    /** The amount without the euro sign, as AmountFormatter writes it (forced minus with [showAsNegative]). */
    @JvmStatic
    fun format(amount: Float, showAsNegative: Boolean): String = app.AmountFormatter.format(amount, showAsNegative)

    @JvmStatic
    fun formatCurrency(amount: Float): String {
        // The Italian locale gives euro currency output with a comma as the decimal separator.
        val locale = Locale.ITALY
        return NumberFormat.getCurrencyInstance(locale).format(amount.toDouble())
    }

    @JvmStatic
    fun formatWithoutDecimals(amount: Float): String {
        val money = NumberFormat.getCurrencyInstance(Locale.ITALY).format(amount.toDouble())
        // Strips a zero fractional part, so 12f becomes "12 €" instead of "12,00 €".
        return money.replace(".00", "").replace(",00", "")
    }
}
