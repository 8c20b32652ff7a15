/*
 * Turns raw strings into display text: HTML parsed according to API level, cents converted to
 * decimals, dates reformatted, strings truncated, clickable spans added and a styled euro price
 * built. The helpers do not depend on each other. Several of them swallow parse failures and
 * return an empty string or a fallback instead of throwing. Before formatting, formatPrice runs a
 * stack check and reports any mismatch.
 */
package o

import android.graphics.Typeface
import android.os.Build
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import java.text.DateFormat
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

internal class TextFormatUtils {
    companion object {
        /**
         * The tag handler applies only on API 24 and later. Older devices use the single-argument
         * overload, which takes no handler.
         */
        fun fromHtml(html: String, tagHandler: HtmlTagHandler?): Spanned {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, null, tagHandler)
            } else {
                Html.fromHtml(html)
            }
        }

        fun toDecimal(amount: String): String {
            val cents: String = amount
            var centsAmount: String = ""
            try {
                // Divides by 100, so "12345" becomes "123.45"; unparsable input leaves
                // the result as the empty string. The replace forces a dot when the default locale
                // uses a comma separator.
                centsAmount = DecimalFormat("#.00").format((cents.toDouble() / 100.0)).replace(",", ".")
            } catch (e: Exception) {
            }

            // The pattern requires no integer digit, so "5" gives ".05" rather than "0.05".
            return centsAmount
        }

        /**
         * Both formats use the default locale. A null input, a parse failure or a null parse
         * result all produce the empty string.
         */
        fun reformatDate(dateInput: String?, fromFormat: String, toFormat: String): String {
            val input: DateFormat = SimpleDateFormat(fromFormat)
            val output: DateFormat = SimpleDateFormat(toFormat)
            if (dateInput != null) {
                try {
                    val date = input.parse(dateInput)
                    if (date != null) {
                        return output.format(date)
                    }
                } catch (e: Exception) {
                }
            }
            return ""
        }

        /**
         * A null input returns the literal "nd". Longer strings are cut to their first 100
         * characters, and shorter ones come back unchanged.
         */
        fun truncate(text: String?): String {
            text ?: return "nd"
            var result: String = text

            if (result.length > 100) result = result.substring(0, 100)

            return result
        }

        /**
         * Marks every occurrence of textClickable in the TextView's current text with one shared
         * ClickableSpan that runs onClickListener.
         */
        fun linkify(tv: TextView, textClickable: String, onClickListener: () -> Unit) {
            val text: String = tv.text.toString()
            var startIndex: Int = text.indexOf(textClickable)
            val clickableSpan: ClickableSpan = object : ClickableSpan() {
                // This override is empty and does not call super, so the default link underline
                // and color are not applied.
                override fun updateDrawState(ds: TextPaint) {

                }

                override fun onClick(widget: View) {
                    onClickListener.invoke()
                }
            }
            val spannableStringBuilder: SpannableString = SpannableString(tv.text)
            var index: Int = 0
            // The search restarts one character after each match, so overlapping matches are
            // found: "aa" in "aaa" gets spans 0-2 and 1-3.
            while (index < text.length && startIndex != -1) {
                startIndex = text.indexOf(textClickable, index)
                if (startIndex == -1) {
                    break
                }
                spannableStringBuilder.setSpan(clickableSpan, startIndex, startIndex + textClickable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                // The text and movement method are set again on every match. LinkMovementMethod is
                // what makes the spans react to taps. If nothing matches, the TextView is left
                // untouched.
                tv.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE)
                tv.movementMethod = LinkMovementMethod.getInstance()
                index = startIndex + 1
            }
        }

        fun formatPrice(amount: String, amountSize: Int, centsSize: Int, placeholder: String): CharSequence {

            // When the two counter values disagree, a report with the collected details is logged
            val quad: StackCheckResult = RuntimeChecks.checkStack(amount.length, 0)
            val int1: Int = quad.expected()
            val int2: Int = quad.actual()
            if (int2 != int1) {
                val list: MutableList<String> = ArrayList()
                list.add(quad.source())
                list.add(quad.caller())
                list.add(quad.callee())
                list.add(quad.signature())
                list.add(quad.location())
                list.add(quad.trace())
                val aux: CheckReport = CheckReport(int2, int1, 1, list)
                // High 32 bits of the code with bit 32 set
                val key: Long = (aux.code shr 32) or 0x100000000L
                // The report carries a fixed identifier, the derived key and the payload.
                // Formatting continues afterwards either way.
                ThreatReporter.getInstance().report(1364674169, key, aux.payload, null)
            }
            var mAmount: String = amount
            // UK symbols give comma grouping and a dot decimal, so "1234.5" becomes "1,234.50".
            // Non-numeric input is split as it is.
            if (isNumeric(amount)) {

                mAmount = DecimalFormat("###,##0.00", DecimalFormatSymbols(Locale.UK)).format(mAmount.toDouble())
            }

            val split: List<String> = mAmount.split(".")
            // Input with no dot, which can only be non-numeric text, returns the placeholder.
            if (split.size == 1) return placeholder

            var integerPart: String = split[0].replace(",", ".")
            val centsPart = split[1]

            // Grouping commas have already become dots, so "1.234" fails to parse and stays as it
            // is. Only nonzero plain integers are reformatted, which drops leading zeros: "007"
            // becomes "7".
            val intVal = integerPart.toIntOrNull()
            if (intVal == null || intVal == 0) {
            } else {
                integerPart = DecimalFormat("######.##").format(intVal).split(".").firstOrNull()?.replace(",", ".") ?: integerPart
            }

            val intSpan: SpannableString = SpannableString(integerPart)
            intSpan.setSpan(AbsoluteSizeSpan(amountSize), 0, integerPart.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            intSpan.setSpan(StyleSpan(Typeface.BOLD), 0, integerPart.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

            // The size and bold spans end before the space and euro sign, so those keep the
            // TextView's own style.
            val fractSpan: SpannableString = SpannableString("$centsPart €")
            fractSpan.setSpan(AbsoluteSizeSpan(centsSize), 0, centsPart.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            fractSpan.setSpan(StyleSpan(Typeface.BOLD), 0, centsPart.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            // Joining with a comma turns "1,234.50" into "1.234,50 €".
            val concat = TextUtils.concat(intSpan, ",", fractSpan)

            return concat
        }

        /**
         * Any string that Double.parseDouble accepts counts as numeric, including "1e3". Only
         * NumberFormatException is caught.
         */
        private fun isNumeric(toCheck: String): Boolean {
            return try {
                java.lang.Double.parseDouble(toCheck)
                true
            } catch (e: NumberFormatException) {
                false
            }
        }
    }
}
