package o

import java.util.Calendar

class FiltersCalendarHelper(var filtersViewModel: FiltersViewModel) {
    companion object {
        @JvmStatic
        fun periodCalendar(period: Int): Calendar {
            val calendar = Calendar.getInstance()
            val actualYear = Calendar.getInstance().get(Calendar.YEAR)
            // Twelve means one year back; other values shift the month, and the Calendar rolls
            // into the previous year when needed, so period 3 in February gives November of last
            // year.
            if (period == 12) {
                calendar.set(Calendar.YEAR, actualYear - 1)
            } else {
                // Day and time of day are kept from now; only the month changes.
                calendar.set(Calendar.MONTH, (Calendar.getInstance().get(Calendar.MONTH) - period))
            }
            return calendar
        }
    }
}
