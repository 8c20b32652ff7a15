package app

import java.text.NumberFormat
import java.util.Locale

class AmountFormatter{

    companion object {

        /** The amount as [formatAmount] writes it, with its own sign. */
        @JvmStatic
        @JvmOverloads
        fun format(currencyAmount: Float, showAsNegative: Boolean = false): String =
            formatAmount(currencyAmount, showAsNegative)

        /** [amount] with its cents after [separator] in the second of [sizes] (AmountSpanFormatter). */
        @JvmStatic
        fun format(amount: String, separator: String, sizes: ArrayList<Int>): CharSequence =
            o.AmountSpanFormatter.format(amount, separator, sizes)

        /** The archive list's amount: [amount] (decimals after [separator]) in euros, "54,30 €", its cents in the second of [sizes]. */
        @JvmStatic
        fun formatAmount(amount: String, separator: String, sizes: List<Int>): CharSequence =
            format(formatAmount(amount.replace(separator, ".").toFloat(), false) + " €", ",", ArrayList(sizes))

        /**
         * The result never carries the euro sign; negatives come only from the sign in the
         * formatted number or the forced prefix.
         */
        fun formatAmount(currencyAmount: Float, showAsNegative: Boolean): String{
            val currencyFormatter = NumberFormat.getCurrencyInstance(Locale.ITALY)
            val number = currencyFormatter.format(currencyAmount.toDouble())
            // A forced minus is added only for a positive amount, so an amount that is already
            // negative never gets a second sign.
            return if (showAsNegative && currencyAmount > 0) {
                "-" + number.replace("€", "").trim()
            } else {
                number.replace("€", "").trim()
            }
        }
    }

}
