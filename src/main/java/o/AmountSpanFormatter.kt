package o

import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan

/**
 * An amount in two text sizes: the part before [separator] in sizes[0] (pixels), the separator and
 * the decimals in sizes[1].
 */
object AmountSpanFormatter {
    @JvmStatic
    fun format(amount: String, separator: String, sizes: ArrayList<Int>): CharSequence {
        val text = SpannableString(amount)
        val split = amount.indexOf(separator).let { if (it < 0) amount.length else it }
        text.setSpan(AbsoluteSizeSpan(sizes[0]), 0, split, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (split < amount.length) text.setSpan(AbsoluteSizeSpan(sizes[1]), split, amount.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return text
    }

    @JvmStatic
    fun applySizes(amount: String, separator: String, sizes: ArrayList<Int>): CharSequence = format(amount, separator, sizes)
}
