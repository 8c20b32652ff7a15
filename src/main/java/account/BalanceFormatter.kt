/*
 * Builds a display string for a euro amount by splitting it at the delimiter into whole and
 * fractional parts. Each part gets its own absolute size span, and the parts are joined with a
 * comma, a space and a euro sign sized like the whole part.
 */
package account

import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan

public class BalanceFormatter {
    public companion object {
        @JvmStatic
        public fun formatAmount(amount: String, delimiters: String, textSizes: ArrayList<Int>): CharSequence {
            // The whole delimiters string is one literal separator. Parts after the second are
            // dropped, and input without the separator makes parts[1] throw.
            val parts = amount.split(delimiters)

            var firstTextSize = textSizes[0]
            var secondTextSize = textSizes[1]

            var firstPart = parts[0]
            var secondPart = parts[1]

            // Pads a single-digit fractional part, e.g. "5" -> "50"
            if (secondPart.length == 1) secondPart += "0"

            val firstSpannable = SpannableString(firstPart)
            firstSpannable.setSpan(
                AbsoluteSizeSpan(firstTextSize),
                0,
                firstPart.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )

            val secondSpannable = SpannableString(secondPart)
            secondSpannable.setSpan(
                AbsoluteSizeSpan(secondTextSize),
                0,
                secondPart.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )

            val euroSpannable = SpannableString("€")
            euroSpannable.setSpan(
                AbsoluteSizeSpan(firstTextSize),
                0,
                euroSpannable.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )

            // For example, "12.5" split at "." gives "12,50 €".
            return TextUtils.concat(firstSpannable, ",", secondSpannable, " ", euroSpannable)
        }
    }
}
