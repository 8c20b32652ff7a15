package o

import android.text.InputFilter
import android.text.Spanned

/** Lets an amount field hold digits with one decimal comma (or point) and at most two decimals. */
class AmountInputFilter : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val result = dest.substring(0, dstart) + source.subSequence(start, end) + dest.substring(dend)
        return if (result.matches(Regex("^\\d*([.,]\\d{0,2})?$"))) null else ""
    }
}
