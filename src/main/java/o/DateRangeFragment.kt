/*
 * Lets the user pick a custom from/to period with two date pickers and publishes it as a date
 * filter. Tapping a date field opens a DatePickerDialog on that field's current date or today,
 * bounded so that from is never after to and neither is after today. Each picked date is written
 * into the field and copied into fromDate or toDate. Those two strings are the only state shared
 * with the apply handler, which parses them, pushes a CUSTOM FilterDate into the view model and
 * navigates up.
 */
package o

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.findNavController
import it.albelor.helpers.utils.DateUtils
import it.albelor.transactions.R
import it.albelor.base.R as BaseR
import kotlinx.android.synthetic.main.tps_fragment_filters_select_period.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class DateRangeFragment : Fragment() {
    /**
     * Obtained through FiltersViewModelProvider with the hosting activity in onViewCreated; the
     * apply handler writes the chosen period into its filterDate.
     */
    private lateinit var filtersViewModel: FiltersViewModel
    /**
     * The from field's text after a pick, in datePattern form; stays null until the user picks a
     * from date.
     */
    private var fromDate: String? = null
    /**
     * The to field's text after a pick; stays null until a to date is picked.
     */
    private var toDate: String? = null

    /**
     * Must match the day/month/year text built in the picker callback, because the apply handler
     * and showDatePicker parse fromDate and toDate with it.
     */
    private val datePattern = "dd/MM/yyyy"

    companion object {
        /**
         * Pads to at least two digits: 7 gives "07", 12 stays "12", and a four-digit year is
         * unchanged.
         */
        fun twoDigits(n: Int): String {
            return String.format(Locale.getDefault(), "%02d", n)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.tps_fragment_filters_select_period, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            filtersViewModel =
                FiltersViewModelProvider.obtain(it)
        }

        updateDateText(filters_date_from)

        updateDateText(filters_date_to)

        filters_date_from.setOnClickListener(DateClickListener(true))
        filters_date_to.setOnClickListener(DateClickListener(false))
        // Enabled only in the to-date callback, so picking a from date alone does not allow
        // applying.
        filters_apply_custom_period_button.isEnabled = false

        filters_apply_custom_period_button.setOnClickListener { view ->
            val sdf = SimpleDateFormat(datePattern)
            val dateFrom = fromDate?.let { sdf.parse(it) }
            val dateTo = toDate?.let { sdf.parse(it) }
            val dateFromString = fromDate
            val dateToString = toDate

            // The filter is updated only when both dates were picked; otherwise the screen just
            // closes without changing it.
            if (dateFromString != null && dateToString != null) {
                // The placeholders are replaced case-insensitively, so {datefrom} in the string
                // resource also matches.
                val exactDateLabel = getString(R.string.date_from_to)
                    .replace("{DateFROM}", dateFromString, ignoreCase = true)
                    .replace("{DateTO}", dateToString, ignoreCase = true)
                (filtersViewModel.filterDate as MutableLiveData<FilterDate>).value =
                    FilterDate(
                        exactDateLabel,
                        true,
                        null,
                        FilterEntityTypes.CUSTOM,
                        dateFrom.toCalendar(),
                        dateTo.toCalendar()
                    )
            }
            // Runs whether or not a filter was set.
            findNavController().navigateUp()
        }
    }

    /**
     * A field whose inner text still holds a pattern placeholder containing "yyyy" gets the
     * date_textview_label string; any other text is left as is.
     */
    private fun updateDateText(item: DateFieldView) {
        val dateLabel = item.findViewById<TextView>(BaseR.id.date_textview).text.toString()
        if (dateLabel.contains("yyyy")) {
            item.text = getString(R.string.date_textview_label)
        }
    }


    /**
     * A null date yields a calendar set to the current time.
     */
    private fun Date?.toCalendar(): Calendar {
        val c = Calendar.getInstance()
        if (this != null)
            c.time = this
        return c
    }


    private fun showDatePicker(
        listener: DatePickerDialog.OnDateSetListener,
        year: Int,
        month: Int,
        day: Int,
        isFromView: Boolean
    ) {
        context?.let {
            val datePickerDialog = DatePickerDialog(
                it,
                R.style.DatePickerDialogTheme,
                listener,
                year,
                month,
                day
            )

            // The from picker may not go past the picked to date, or past today when no readable
            // to date exists.
            if (isFromView) {

                if (toDate == null || DateUtils.parseDate(toDate!!, datePattern) == null) {
                    datePickerDialog.datePicker.maxDate = Date().time
                } else {
                    datePickerDialog.datePicker.maxDate =
                        DateUtils.parseDate(toDate!!, datePattern).timeInMillis
                }

            } else {
                // The to picker may not go before a readable from date, and never past today.
                if (fromDate != null && DateUtils.parseDate(fromDate!!, datePattern) != null) {
                    datePickerDialog.datePicker.minDate =
                        DateUtils.parseDate(fromDate!!, datePattern).timeInMillis
                }
                datePickerDialog.datePicker.maxDate = Date().time
            }

            // The dialog's buttons exist only once it is shown, so they are recoloured after
            // show().
            datePickerDialog.show()
            datePickerDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                .setTextColor(ContextCompat.getColor(it, R.color.grey_4f))
            datePickerDialog.getButton(DialogInterface.BUTTON_NEUTRAL)
                .setTextColor(ContextCompat.getColor(it, R.color.grey_4f))
            datePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setTextColor(ContextCompat.getColor(it, R.color.grey_4f))

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    inner class DateClickListener(private val isFromView: Boolean) : View.OnClickListener {
        override fun onClick(cView: View) {
            // Only DateFieldView clicks open a picker.
            if (cView !is DateFieldView) return

            val mCurrentDate = Calendar.getInstance()

            // The picker opens on the date already chosen for this field, or on today
            val startDate = when (cView) {
                filters_date_from -> {
                    if (fromDate != null && fromDate!!.isNotEmpty()) {
                        DateUtils.parseDate(
                            fromDate!!,
                            datePattern
                        )
                    } else
                        Calendar.getInstance()
                }
                filters_date_to -> {
                    if (toDate != null && toDate!!.isNotEmpty()) {
                        DateUtils.parseDate(
                            toDate!!,
                            datePattern
                        )
                    } else {
                        Calendar.getInstance()
                    }
                }
                else -> {
                    Calendar.getInstance()
                }
            }

            // The callback month is zero-based. Picking the 5th of the third month gives day1=5
            // and mm1=2, so the text becomes "05/03/" followed by the year.
            showDatePicker(
                { _, y1, mm1, day1 ->
                    cView.text =
                        "${twoDigits(
                            day1
                        )}/${twoDigits(
                            mm1 + 1
                        )}/${twoDigits(y1)}"
                    when (cView) {
                        filters_date_from -> {
                            // The to field is enabled once a from date exists.
                            filters_date_to.isEnabled = true
                            // The date is read back from the field's inner text view, so later
                            // parsing uses exactly what the user sees.
                            this@DateRangeFragment.fromDate =
                                filters_date_from.findViewById<TextView>(BaseR.id.date_textview).text.toString()
                        }
                        filters_date_to -> {
                            this@DateRangeFragment.toDate =
                                filters_date_to.findViewById<TextView>(BaseR.id.date_textview).text.toString()
                            // A picked to date is enough to enable applying, even if no from date
                            // was picked.
                            filters_apply_custom_period_button.isEnabled = true
                        }
                        else -> {
                        }
                    }
                },
                startDate.get(Calendar.YEAR),
                startDate.get(Calendar.MONTH),
                startDate.get(Calendar.DATE),
                isFromView
            )

        }
    }


}
