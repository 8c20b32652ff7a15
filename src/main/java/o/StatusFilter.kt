package o

import android.view.View

/** A movement type of the filters: incoming or outgoing money ([type]: the sign, C or D). */
data class StatusFilter(
    override var name: String?,
    override var isSelected: Boolean = false,
    override var view: View? = null,
    var type: String? = null
) : Filter(name, isSelected, view)
