package o

import android.os.Build
import android.text.Html
import android.text.Spanned

class HtmlFormatter {

    companion object {

        /** [fromHtml] under the name the payment screens call it by. */
        fun format(html: String, tagHandler: Html.TagHandler? = null): Spanned = fromHtml(html, tagHandler)

        /**
         * Android N and later take an explicit mode, and legacy mode matches the older
         * single-argument behaviour. [tagHandler] gets the tags that Html does not know.
         */
        fun fromHtml(html: String, tagHandler: Html.TagHandler? = null): Spanned = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, null, tagHandler)
            else -> @Suppress("DEPRECATION") Html.fromHtml(html, null, tagHandler)
        }
    }
}
