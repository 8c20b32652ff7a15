package o

import android.view.View

/** A choice of the movements' filters: its label, whether it is chosen, and the view that shows it. */
open class Filter(open var name: String?, open var isSelected: Boolean = false, open var view: View? = null) {
    /** The label of the filter's chip in the applied filters row. */
    val text: String? get() = name

    /** The label that the filters screen shows on the filter's view. */
    val label: String? get() = name

    /** The label of a filter in the filter rows (o/FilterAdapter.kt). */
    val description: String? get() = name
}

/** A filter of the filter rows (o/FilterAdapter.kt). */
typealias FilterItem = Filter

/** An applied filter's chip. */
typealias FilterLabel = Filter
