package o

import android.widget.TextView

/**
 * The labels of a partner list's headers ([receiver]'s [Receiver.labels], none until a screen sets
 * them), which the adapter styles after the header on top, and what a sticky-header list asks its adapter.
 */
object HeaderTextStyler {
    val receiver = Receiver()

    class Receiver {
        var labels: List<TextView>? = null
    }

    interface StickyHeaderCallbacks {
        fun findHeaderPosition(itemPosition: Int): Int
        fun isHeader(itemPosition: Int): Boolean
    }
}
