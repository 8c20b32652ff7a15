package o

import java.io.IOException

// Appends obj using stringer when given; chars and char sequences are appended directly, anything else via toString()
@Throws(IOException::class)
fun <T> appendElement(
    sb: Appendable,
    obj: T,
    stringer: ((T) -> CharSequence)?
) {
    when {
        stringer != null -> sb.append(stringer(obj))
        // A null value is appended as the CharSequence overload receives it, not through
        // toString(), which would fail on null.
        obj == null || obj is CharSequence -> sb.append(obj as CharSequence?)
        // Chars use the Char overload instead of a string conversion.
        obj is Char -> sb.append(obj)
        else -> sb.append(obj.toString())
    }
}
