package o

import android.os.Build
import android.text.Html
import android.text.Spanned

class HtmlFormatter {

    companion object {

        /**
         * Android N and later take an explicit mode, and legacy mode matches the older
         * single-argument behaviour.
         */
        fun fromHtml(html: String): Spanned = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
            else -> @Suppress("DEPRECATION") Html.fromHtml(html)
        }
    }
}
