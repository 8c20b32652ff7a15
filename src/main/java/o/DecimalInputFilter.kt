package o

import android.text.InputFilter
import android.text.Spanned
import java.util.regex.Pattern

// Accepts input only while the current text is empty, a dot, or a number with at most one decimal digit.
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
        // Only the current text is checked, not the result of the edit, so a single edit can
        // produce text the pattern rejects. After that, every further edit is blocked.
        val matcher = mPattern.matcher(dest)
        return if (!matcher.matches()) "" else source
    }
}
