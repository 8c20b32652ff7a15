package o

import android.view.View

/** A movement type of the filters: incoming or outgoing money. */
class StatusFilter(name: String?, isSelected: Boolean = false, view: View? = null) : Filter(name, isSelected, view)
