package o

import android.os.Build
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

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

        /** Makes the first [part] of [view]'s text a link that runs [onClick]; a text without [part] stays as it is. */
        fun setClickable(view: TextView, part: String, onClick: () -> Unit) {
            val text = SpannableString(view.text)
            val start = text.indexOf(part)
            if (start < 0) return
            text.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = onClick()
            }, start, start + part.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            view.text = text
            view.movementMethod = LinkMovementMethod.getInstance()
        }
    }
}
