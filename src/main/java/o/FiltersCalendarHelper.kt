package o

import java.util.Calendar

class FiltersCalendarHelper(var filtersViewModel: FiltersViewModel) {
    companion object {
        @JvmStatic
        fun periodCalendar(period: Int): Calendar {
            val calendar = Calendar.getInstance()
            // Twelve means one year back; other values shift the month, and the Calendar rolls
            // into the previous year when needed, so period 3 in February gives November of last
            // year.
            if (period == 12) {
                calendar.add(Calendar.YEAR, -1)
            } else {
                // Time of day is kept from now, and the day too where the target month has it; otherwise its last day is used.
                calendar.add(Calendar.MONTH, -period)
            }
            return calendar
        }
    }
}
