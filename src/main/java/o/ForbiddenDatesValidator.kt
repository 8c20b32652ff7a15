/*
 * Material date-picker validator that rejects weekends and any day matching one of a list of
 * "dd-MM-yyyy" strings. The strings are parsed once, at construction, into Calendars. A parsed
 * date is kept only if DateUtils places it between yesterday and next month, measured from the
 * server-saved timestamp. Parcelling writes the raw strings rather than the Calendars, so a
 * restored validator rebuilds its list against whatever timestamp is saved at that moment.
 */
package o

import android.os.Parcel
import android.os.Parcelable
import com.google.android.material.datepicker.CalendarConstraints
import it.albelor.helpers.utils.DateUtils
import it.albelor.helpers.utils.SystemDateManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class ForbiddenDatesValidator(private val forbiddenDatesResponse: ArrayList<String>) : CalendarConstraints.DateValidator {
    /**
     * Built during construction, which works because forbiddenDatesResponse is a constructor
     * property and is already set.
     */
    private val forbiddenCalendars: ArrayList<Calendar> = buildForbiddenCalendars()

    override fun isValid(date: Long): Boolean {
        val calendarToValidate = Calendar.getInstance().apply {
            timeInMillis = date
        }
        val dayOfWeek = calendarToValidate[Calendar.DAY_OF_WEEK]
        for (forbiddenCalendar in forbiddenCalendars)
            if (DateUtils.isSameDay(calendarToValidate, forbiddenCalendar))
                return false
        // Unlisted weekdays pass; Saturday and Sunday always fail, whether listed or not.
        return dayOfWeek != Calendar.SUNDAY && dayOfWeek != Calendar.SATURDAY
    }

    private fun buildForbiddenCalendars(): ArrayList<Calendar> {
        val returnList = ArrayList<Calendar>()
        forbiddenDatesResponse.forEach {
            val dateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.ITALY)
            // SimpleDateFormat.parse throws ParseException when a string cannot be parsed, which
            // aborts construction of the validator.
            val date = dateFormat.parse(it)
            if (date != null) {
                val forbiddenCalendar = Calendar.getInstance()
                forbiddenCalendar.time = date
                val nowCalendar= Calendar.getInstance()
                nowCalendar.timeInMillis = SystemDateManager.getInstance().getServerSavedTimestamp()
                if (DateUtils.isBetweenYesterdayAndNextMonth(nowCalendar,forbiddenCalendar)) {
                    returnList.add(forbiddenCalendar)
                }
            }
        }

        return returnList
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(forbiddenDatesResponse.size)
        forbiddenDatesResponse.forEach {
            parcel.writeString(it)
        }
    }

    companion object CREATOR : Parcelable.Creator<ForbiddenDatesValidator> {
        override fun createFromParcel(parcel: Parcel): ForbiddenDatesValidator {
            // Reads the count first, then that many strings, in the same order writeToParcel
            // writes them.
            val size = parcel.readInt()
            @Suppress("UNCHECKED_CAST")
            val forbiddenDates = ArrayList<String?>(size).apply {
                for (i in 0 until size) {
                    add(parcel.readString())
                }
            } as ArrayList<String>
            return ForbiddenDatesValidator(forbiddenDates)
        }

        override fun newArray(size: Int): Array<ForbiddenDatesValidator?> {
            return arrayOfNulls(size)
        }
    }
}
