package o

import java.util.Calendar

/** The archive's filters as its controller sets them up. */
class FilterStore(val filtersViewModel: archive.FiltersViewModel) {
    companion object {
        /** This moment, [months] months ago. */
        @JvmStatic
        fun monthsAgo(months: Int): Calendar = Calendar.getInstance().apply { add(Calendar.MONTH, -months) }
    }
}
