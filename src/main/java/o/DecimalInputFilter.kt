package o

import android.text.InputFilter
import android.text.Spanned
import java.util.regex.Pattern

// Accepts an edit only if the resulting text is empty, a dot, or a number with at most one decimal digit.
class DecimalInputFilter : InputFilter {
    /**
     * The second alternative is empty, so an empty destination also matches.
     */
    private var mPattern: Pattern = Pattern.compile("[0-9]*+((\\.[0-9]?)?)||(\\.)?")
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence {
        // The text that would result from the edit is checked, so an edit that would produce
        // text the pattern rejects is blocked.
        val result = StringBuilder(dest).replace(dstart, dend, source.subSequence(start, end).toString())
        val matcher = mPattern.matcher(result)
        return if (!matcher.matches()) "" else source
    }
}
