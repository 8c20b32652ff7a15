package o

// The in-shop recharge's "find out more" page (FindOutMoreFragment.kt, opened by the recharge page's
// info icon) formats its HTML text with the app's text formatter, under this name.
typealias TextFormatterHolder = TextFormatter

/** The formatter itself, as the page reaches it: `TextFormatterHolder.instance.format(html, null)`. */
val TextFormatter.Companion.instance: TextFormatter.Companion get() = this
