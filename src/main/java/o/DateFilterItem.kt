package o

import android.view.View
import java.util.Calendar

/** A period of the movements' filters: from [fromDate] to [toDate] (either may be open). */
data class DateFilterItem(
    override var name: String?,
    override var isSelected: Boolean = false,
    override var view: View? = null,
    val type: DateFilterType = DateFilterType.STANDARD,
    var fromDate: Calendar? = null,
    var toDate: Calendar? = null
) : Filter(name, isSelected, view) {
    /** A period by its label and kind alone (filters/FilterViewModel.kt's chips). */
    constructor(name: String?, view: View?, type: DateFilterType) : this(name, false, view, type)

    /** The chip's label: the date that the user picked. */
    fun setDisplayText(text: String?) {
        name = text
    }

    companion object {
        @JvmStatic
        fun copyOf(date: DateFilterItem) = date.copy()
    }
}
