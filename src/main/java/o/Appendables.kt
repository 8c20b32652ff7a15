package o

import java.io.IOException

// Appends element using stringer when given; chars and char sequences are appended directly, anything else via toString()
@Throws(IOException::class)
fun <T> appendElement(
    sb: Appendable,
    element: T,
    stringer: ((T) -> CharSequence)?
) {
    when {
        stringer != null -> sb.append(stringer(element))
        // A null value is appended as the CharSequence overload receives it, not through
        // toString(), which would fail on null.
        element == null || element is CharSequence -> sb.append(element as CharSequence?)
        // Chars use the Char overload instead of a string conversion.
        element is Char -> sb.append(element)
        else -> sb.append(element.toString())
    }
}
