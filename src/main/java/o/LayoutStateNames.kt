package o

import android.text.style.ClickableSpan

// The names that o/LayoutState.kt (a list's layout state and the app's text and view helpers) uses.

/** A list's items as its layout sees them: their count now and, during a pre-layout, before the change. */
class ItemList {
    class State(
        var inPreLayout: Boolean = false,
        var previousItemCount: Int = 0,
        var deletedInvisibleItemCount: Int = 0,
        var itemCount: Int = 0
    )
}

/** A link in a text: the words it covers, and what a tap on them does. */
abstract class LinkSpan(val linkText: String) : ClickableSpan()

/** HTML's list tags renamed so that [ListTagHandler] receives them. */
fun ListTagHandler.Companion.prepareHtml(html: String) = convertListTags(html)
