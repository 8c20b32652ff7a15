/*
 * A fragment that shows transaction filters: preset periods, payment statuses, service categories
 * and a custom date range. onCreate gets three objects from FilterFactory. onViewCreated labels
 * the shared filter lists, puts working copies of them in the view model, restores any earlier
 * custom range, wires the two date fields and then builds FiltersBinder. Picking a date through
 * DateFieldClickListener and showDatePicker writes the text to fromDate/toDate, marks the matching
 * view-model filter selected and clears every preset period copy.
 */
package o

import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import archive.ArchiveFiltersBinder as FiltersBinder
import archive.DateSelectorView
import archive.FilterScreenModel as FilterViewModel
import archive.ServiceCategory as AdapterFilter
import archive.ServiceCategoriesViewModel as DefaultResolution
import archive.StatusFilter
import archive.TransactionsViewModel as IoExecutor
import archive.ViewModelFactory as FilterFactory
import it.albelor.helpers.utils.DateUtils
import it.albelor.transactions.R
import java.util.Calendar
import java.util.Date
import java.util.Locale

class TransactionFiltersFragment : Fragment() {

    private var viewModel: FilterViewModel? = null
    /**
     * Text of the picked end date, in datePattern; null until a date is chosen. It seeds the
     * picker for the to field and sets the latest date the from picker allows.
     */
    private var toDate: String? = null
    /**
     * Text of the picked start date, in datePattern. It seeds the from picker and sets the
     * earliest date the to picker allows.
     */
    private var fromDate: String? = null
    private var ioExecutor: IoExecutor? = null
    private var defaultResolution: DefaultResolution? = null
    /**
     * Used both to parse fromDate/toDate and, via the fragment reference, in showDatePicker; it
     * must match the "dd/MM/yyyy" text that the date-set callback writes.
     */
    private val datePattern = "dd/MM/yyyy"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no activity, all three stay null, and every later viewModel?. chain in this
        // fragment does nothing.
        activity?.let {
            ioExecutor = FilterFactory.createIoExecutor(it)
            defaultResolution = FilterFactory.createDefaultResolution(it)
            viewModel = FilterFactory.createViewModel(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        return inflater.inflate(R.layout.tps_fragment_filters_transactions, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Attach labels and views to the ViewModel's filter lists
        val dateFilters = viewModel?.dateFilters?.value?.value
        // Labels the original lists before they are copied below, so the copies start from named
        // entries.
        setDateFilterLabels(dateFilters)

        val statusFilters = viewModel?.statusFilters?.value?.value
        setStatusFilterLabels(statusFilters)

        // Work on copies of the ViewModel's filters
        viewModel?.adapters?.value?.value?.let { adapterFilters ->
            val filterCopies = adapterFilters.map { filter ->
                AdapterFilter(filter)
            }
            // Later edits go to adapterCopies; the filters in adapters stay as they were until
            // something outside this fragment copies the edits back.
            viewModel?.adapterCopies?.value?.value = filterCopies as ArrayList<AdapterFilter>
        }

        viewModel?.dateFilters?.value?.value?.let { dateFilters ->
            val filterCopies = dateFilters.map { date -> date.copy() }
            viewModel?.dateFilterCopies?.value?.value = filterCopies as ArrayList<FilterDate>
            setDateFilterLabels(viewModel?.dateFilterCopies?.value?.value)
        }

        viewModel?.statusFilters?.value?.value?.let { statusFilters ->
            val filterCopies = statusFilters.map {
                // The copy gets the same view reference as the original, so both objects point at
                // one widget.
                StatusFilter(it.name, it.isSelected, it.view, it.type)
            }
            viewModel?.statusFilterCopies?.value?.value = filterCopies as ArrayList<StatusFilter>
            setStatusFilterLabels(viewModel?.statusFilterCopies?.value?.value)
        }

        // Restores an earlier custom start date: if it is unselected the field shows the
        // placeholder "Dal"; otherwise the field is marked selected and shows the stored name.
        viewModel?.fromSelection?.value?.value?.let {
            if (!it.isSelected) {
                viewModel?.fromSelection?.value?.value?.view = activity?.findViewById(R.id.filters_date_from)
                viewModel?.fromSelection?.value?.value?.view?.findViewById<DateSelectorView>(R.id.filters_date_from)?.setText("Dal")
            } else {
                viewModel?.fromSelection?.value?.value?.view = activity?.findViewById(R.id.filters_date_from)
                viewModel?.fromSelection?.value?.value?.view?.isSelected = true
                viewModel?.fromSelection?.value?.value?.view?.findViewById<DateSelectorView>(R.id.filters_date_from)
                    ?.setText(viewModel?.fromSelection?.value?.value?.name)
            }
        }

        // Same restore for the end date, with "Al" as the placeholder.
        viewModel?.toSelection?.value?.value?.let {
            if (!it.isSelected) {
                viewModel?.toSelection?.value?.value?.view = activity?.findViewById(R.id.filters_date_to)
                viewModel?.toSelection?.value?.value?.view?.findViewById<DateSelectorView>(R.id.filters_date_to)?.setText("Al")
            } else {
                viewModel?.toSelection?.value?.value?.view = activity?.findViewById(R.id.filters_date_to)
                viewModel?.toSelection?.value?.value?.view?.isSelected = true
                viewModel?.toSelection?.value?.value?.view?.findViewById<DateSelectorView>(R.id.filters_date_to)
                    ?.setText(viewModel?.toSelection?.value?.value?.name)
            }
        }

        // The view references must be set before the listeners on the next lines are added through
        // them; a null filter or view means no listener.
        viewModel?.fromFilter?.value?.value?.view = activity?.findViewById(R.id.filters_date_from)
        viewModel?.toFilter?.value?.value?.view = activity?.findViewById(R.id.filters_date_to)
        viewModel?.fromFilter?.value?.value?.view?.setOnClickListener(DateFieldClickListener(true))
        viewModel?.toFilter?.value?.value?.view?.setOnClickListener(DateFieldClickListener(false))

        // Created last, once the copies and view references in viewModel are in place; the
        // instance is not kept.
        FiltersBinder(activity, defaultResolution, ioExecutor, viewModel)
    }

    /**
     * Index access needs at least four entries, in the order 1 month, 3 months, 6 months, 1 year;
     * a shorter list throws. Views are found through the activity's hierarchy, not the fragment's
     * view.
     */
    private fun setDateFilterLabels(dateFilters: ArrayList<FilterDate>?) {
        dateFilters?.let {
            it[0].name = requireActivity().getString(R.string.hint_filter_1_month_label)
            it[1].name = requireActivity().getString(R.string.hint_filter_3_months_label)
            it[2].name = requireActivity().getString(R.string.hint_filter_6_months_label)
            it[3].name = requireActivity().getString(R.string.hint_filter_1_year_label)

            it[0].view = requireActivity().findViewById(R.id.filters_date_1_m)
            it[1].view = requireActivity().findViewById(R.id.filters_date_3_m)
            it[2].view = requireActivity().findViewById(R.id.filters_date_6_m)
            it[3].view = requireActivity().findViewById(R.id.filters_date_1_y)
        }
    }

    /**
     * Needs at least three entries, in the order paid, canceled, unpaid.
     */
    private fun setStatusFilterLabels(statusFilters: ArrayList<StatusFilter>?) {
        statusFilters?.let {
            it[0].name = requireActivity().getString(R.string.hint_paid)
            it[1].name = requireActivity().getString(R.string.hint_canceled)
            it[2].name = requireActivity().getString(R.string.hint_unpaid)

            it[0].view = requireActivity().findViewById(R.id.filters_paid)
            it[1].view = requireActivity().findViewById(R.id.filters_canceled)
            it[2].view = requireActivity().findViewById(R.id.filters_unpaid)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * isFromDate chooses which view-model filter gets the picked date and which bound
     * showDatePicker applies. The field cases inside onClick compare view identity instead.
     */
    inner class DateFieldClickListener(private val isFromDate: Boolean) : View.OnClickListener {
        override fun onClick(clickedView: View) {
            if (clickedView !is DateSelectorView) {
                return
            } else {
                val calendar = view?.findViewById<DateSelectorView>(R.id.filters_date_from).let {
                    if (clickedView == it) {
                        // Opens on the date already picked for this field. The !! throws if a
                        // non-empty fromDate does not parse; an empty or null value falls back to
                        // today.
                        fromDate?.takeIf { from -> from.isNotEmpty() }?.let { from -> DateUtils.parseDate(from, datePattern)!! } ?: Calendar.getInstance()
                    } else if (clickedView == view?.findViewById<DateSelectorView>(R.id.filters_date_to)) {
                        toDate?.takeIf { to -> to.isNotEmpty() }?.let { to -> DateUtils.parseDate(to, datePattern)!! } ?: Calendar.getInstance()
                    } else {
                        Calendar.getInstance()
                    }
                }

                // month is zero-based, so day 5 and month 2 give "05/03/" followed by the year.
                // %02d only pads values below 10, so a four-digit year is written unchanged.
                showDatePicker(this@TransactionFiltersFragment, { _: DatePicker, year: Int, month: Int, day: Int ->
                    clickedView.setText("${formatTwoDigits(day)}/${formatTwoDigits(month + 1)}/${formatTwoDigits(year)}")
                    if (clickedView == view?.findViewById<DateSelectorView>(R.id.filters_date_from)) {
                        // The end field is enabled only after a start date has been picked.
                        view?.findViewById<DateSelectorView>(R.id.filters_date_to)!!.isEnabled = true
                        fromDate = view?.findViewById<DateSelectorView>(R.id.filters_date_from)!!.findViewById<TextView>(it.albelor.base.R.id.date_textview).text.toString()
                    } else if (clickedView == view?.findViewById<DateSelectorView>(R.id.filters_date_to)) {
                        toDate = view?.findViewById<DateSelectorView>(R.id.filters_date_to)!!.findViewById<TextView>(it.albelor.base.R.id.date_textview).text.toString()
                    }

                    // Stores the shown text, not a Calendar, as the filter name and marks the
                    // filter selected so the range counts as chosen.
                    if (isFromDate) {
                        viewModel?.fromFilter?.value?.value?.name = clickedView.findViewById<TextView>(it.albelor.base.R.id.date_textview).text.toString()
                        viewModel?.fromFilter?.value?.value?.isSelected = true
                    } else {
                        viewModel?.toFilter?.value?.value?.name = clickedView.findViewById<TextView>(it.albelor.base.R.id.date_textview).text.toString()
                        viewModel?.toFilter?.value?.value?.isSelected = true
                    }

                    clickedView.isSelected = true
                    // Deselect all other items
                    viewModel?.dateFilterCopies?.value?.value?.forEach {
                        it.view?.let { view -> view.isSelected = false }
                        it.isSelected = false
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), isFromDate)
            }
        }
    }

    companion object {
        private val DIALOG_THEME: Int = R.style.DatePickerDialogTheme

        private fun showDatePicker(
            fragment: TransactionFiltersFragment, dateSetListener: DatePickerDialog.OnDateSetListener,
            year: Int, month: Int, day: Int, isFromID: Boolean
        ) {
            // Without an attached context no dialog is shown and the tap is ignored.
            val context: Context? = fragment.context
            if (context != null) {
                val datePickerDialog = DatePickerDialog(context, DIALOG_THEME, dateSetListener, year, month, day)

                // From picker: the latest allowed date is the picked end date if it parses, else
                // now. To picker: the earliest allowed date is the picked start date if any, and
                // the latest is always now.
                if (isFromID) {
                    if (fragment.toDate != null && DateUtils.parseDate(fragment.toDate!!, fragment.datePattern) != null) {
                        val calendar2 = DateUtils.parseDate(fragment.toDate!!, fragment.datePattern)
                        datePickerDialog.datePicker.maxDate = calendar2.timeInMillis
                    } else {
                        datePickerDialog.datePicker.maxDate = Date().time
                    }
                } else {
                    if (fragment.fromDate != null && DateUtils.parseDate(fragment.fromDate!!, fragment.datePattern) != null) {
                        val calendar2 = DateUtils.parseDate(fragment.fromDate!!, fragment.datePattern)
                        datePickerDialog.datePicker.minDate = calendar2.timeInMillis
                    }
                    datePickerDialog.datePicker.maxDate = Date().time
                }

                // The buttons are recolored after show(), because the dialog's buttons are only
                // available once the dialog has been created.
                datePickerDialog.show()
                datePickerDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.grey_4f))
                datePickerDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(ContextCompat.getColor(context, R.color.grey_4f))
                datePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.grey_4f))
            }
        }

        /**
         * Uses the device locale, so digits follow that locale's number symbols.
         */
        private fun formatTwoDigits(i: Int): String = String.format(Locale.getDefault(), "%02d", i)
    }
}
