package o

import android.app.Activity
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The execution-date picker of the bank transfer: from today on, no weekends and none of the
 * backend's forbidden dates ([ForbiddenDatesValidator]); dates are shown as yyyy-MM-dd.
 */
class ForbiddenDatesPicker(val activity: Activity, forbiddenDates: ArrayList<String>) {
    val composedValidator: CalendarConstraints.DateValidator = CompositeDateValidator.allOf(
        listOf(DateValidatorPointForward.now(), ForbiddenDatesValidator(forbiddenDates))
    )

    val picker: MaterialDatePicker<Long> = MaterialDatePicker.Builder.datePicker()
        .setCalendarConstraints(CalendarConstraints.Builder().setValidator(composedValidator).build())
        .build()

    fun formatDate(timestamp: Long): String =
        SimpleDateFormat("yyyy-MM-dd", Locale.ITALY).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(timestamp))

    companion object {
        /** The first day from today, within a month, that [validator] accepts (UTC midnight), or 0. */
        @JvmStatic
        fun validDate(validator: CalendarConstraints.DateValidator): Long {
            val day = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
                set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
            }
            repeat(31) {
                if (validator.isValid(day.timeInMillis)) return day.timeInMillis
                day.add(Calendar.DAY_OF_MONTH, 1)
            }
            return 0
        }
    }
}
