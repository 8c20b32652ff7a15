package o

import android.text.Html
import android.text.Spanned
import androidx.core.text.HtmlCompat

/**
 * Turns the HTML texts that the app receives or holds in its strings into styled text.
 */
class TextFormatter {
    companion object {
        /** A null text, or one with only blanks, counts as empty. */
        @JvmStatic
        fun isEmptyText(text: String?): Boolean = text.isNullOrBlank()

        /** Line breaks of plain text become HTML breaks, so that they survive the HTML parsing. */
        @JvmStatic
        fun normalizeText(text: String?): String = text.orEmpty().replace("\r\n", "<br>").replace("\n", "<br>")

        @JvmStatic
        @JvmOverloads
        fun format(text: String?, imageGetter: Html.ImageGetter? = null): Spanned =
            HtmlCompat.fromHtml(normalizeText(text), HtmlCompat.FROM_HTML_MODE_LEGACY, imageGetter, null)

        @JvmStatic
        fun fromHtml(text: String?, flags: Int): Spanned = HtmlCompat.fromHtml(text.orEmpty(), flags)
    }
}
