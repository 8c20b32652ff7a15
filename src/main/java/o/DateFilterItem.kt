package o

import android.view.View
import java.util.Calendar

/** A period of the movements' filters: from [fromDate] to [toDate] (either may be open). */
class DateFilterItem(
    name: String?,
    isSelected: Boolean = false,
    view: View? = null,
    val type: DateFilterType = DateFilterType.STANDARD,
    var fromDate: Calendar? = null,
    var toDate: Calendar? = null
) : Filter(name, isSelected, view)
