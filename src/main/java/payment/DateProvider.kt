package payment

import java.util.Calendar

/** A date range's first and last moment. */
interface DateProvider {
    fun startDate(): Calendar

    fun endDate(): Calendar
}
