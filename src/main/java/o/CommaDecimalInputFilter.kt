package o

import android.text.InputFilter
import android.text.Spanned

// An amount field's filter with a comma as the decimal separator (o.DecimalInputFilter takes a dot and one decimal).
class CommaDecimalInputFilter : InputFilter {
    private val limit = 2

    // Allows a single comma and at most [limit] digits after it.
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        var index = -1
        val length = dest.length
        var i = 0
        while (i < length) {
            if (dest[i].toString() == ",") {
                index = i
                break
            }
            i++
        }
        // Returning null keeps the typed text unchanged; returning "" drops it.
        if (index < 0) {
            return null
        }
        if (source == ",") {
            return ""
        }
        if (dend <= index) {
            return null
        }
        // With "1,5" the comma is at 1 and 3 - 1 = 2, so one more digit fits; "1,55" gives 3 and
        // is refused.
        if (length - index <= this.limit) {
            return null
        }
        return ""
    }
}
