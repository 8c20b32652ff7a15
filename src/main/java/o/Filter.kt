package o

import android.view.View

/** A choice of the movements' filters: its label, whether it is chosen, and the view that shows it. */
open class Filter(var name: String?, var isSelected: Boolean = false, var view: View? = null) {
    /** The label of the filter's chip in the applied filters row. */
    val text: String? get() = name
}

/** An applied filter's chip. */
typealias FilterLabel = Filter
