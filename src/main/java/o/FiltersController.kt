/*
 * Runs a filter screen by connecting its two date fields, two amount fields, Apply button and
 * Reset button to a FiltersViewModel. The init block builds a FiltersBinder whose four callbacks
 * send selection changes back into the view model's LiveData, then reads the text of any date
 * already chosen. Working selections (types, dateSelections, amounts, dateFilters) stay apart from
 * their applied counterparts until Apply passes validate(). fromDateText and toDateText are shared
 * by the date listeners, onResetClicked and showDatePicker, which uses them to set the start
 * picker's maximum and the end picker's minimum.
 */
package o

import android.app.Activity
import android.app.DatePickerDialog
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import it.albelor.helpers.utils.DateUtils
import it.albelor.helpers.utils.KeyboardUtils
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * activity may be null: the button wiring is then skipped, and showDatePicker returns without
 * opening a dialog.
 */
class FiltersController(private val activity: Activity?, private val viewModel: FiltersViewModel) {

	/**
	 * Built in init from the view model and the four handler callbacks; Reset and validate() also
	 * use it to redraw sections and clear errors.
	 */
	private val config: FiltersBinder
	/**
	 * Dates as shown in the fields, in dd/MM/yyyy form, or null when none is chosen;
	 * onResetClicked sets both back to null.
	 */
	private var fromDateText: String? = null
	private var toDateText: String? = null
	private var adapter: RecyclerView.Adapter<*>? = null

	init {

		// Each lambda sends a binder selection change to a private handler, which stores it in the
		// matching view-model LiveData.
		val typesCallback: (ArrayList<Filter>) -> Unit = { types -> onTypeSelected(types) }
		val datesCallback: (ArrayList<Filter>) -> Unit = { dates -> onDateSelected(dates) }
		val amountsCallback: (ArrayList<FilterCardTransactionAmount>) -> Unit = { amounts -> onAmountSelected(amounts) }
		val resetCallback: () -> Unit = { onResetClicked() }
		config = FiltersBinder(viewModel, typesCallback, datesCallback, amountsCallback, resetCallback)

		// With ADJUST_NOTHING the window is not resized or moved when the keyboard opens for the
		// amount fields.
		activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)

		// Index 0 is the start date and index 1 the end date; the Boolean tells the listener which
		// bound a picked date sets.
		viewModel.dateFilters.value?.get(0)?.view?.setOnClickListener(DateClickListener(true))
		viewModel.dateFilters.value?.get(1)?.view?.setOnClickListener(DateClickListener(false))

		// Reads back a date already selected, so a picker opened later starts on it and limits the
		// other picker; the cast needs the view to be a DateSelectTextView.
		if (viewModel.dateFilters.value?.get(0)?.isSelected == true) {
			fromDateText = (viewModel.dateFilters.value?.get(0)?.view as DateSelectTextView)
					.findViewById<TextView>(it.albelor.base.R.id.date_textview).text.toString()
		}

		if (viewModel.dateFilters.value?.get(1)?.isSelected == true) {
			toDateText = (viewModel.dateFilters.value?.get(1)?.view as DateSelectTextView)
					.findViewById<TextView>(it.albelor.base.R.id.date_textview).text.toString()
		}

		// The keyboard closes first so a pending amount edit does not stay open; nothing is copied
		// or applied when validate() fails.
		activity?.findViewById<TextView>(it.albelor.transactions.R.id.filters_apply_button)?.setOnClickListener { v ->
			KeyboardUtils.closeKeyboard(v)
			if (validate()) {
				// Copy the current selections into the applied ones
				config.viewModel?.types?.value?.let { types ->
					config.viewModel?.appliedTypes?.value = types.map { type ->
						FilterCardTransactionType(type.name, type.isSelected, type.view, type.type)
					} as ArrayList<FilterCardTransactionType>
				}
				config.viewModel?.dateSelections?.value?.let { dates ->
					config.viewModel?.appliedDateSelections?.value = dates.map { date ->
						FilterDate.copyOf(date)
					} as ArrayList<FilterDate>
				}
				config.viewModel?.amounts?.value?.let { amounts ->
					config.viewModel?.appliedAmounts?.value = amounts.map { amount ->
						FilterCardTransactionAmount(amount.name, amount.isSelected, amount.view, amount.amount)
					} as ArrayList<FilterCardTransactionAmount>
				}
				config.viewModel?.dateFilters?.value?.let { dates ->
					config.viewModel?.appliedDateFilters?.value = dates.map { date ->
						FilterDate.copyOf(date)
					} as ArrayList<FilterDate>
				}
				// applyEvent is set only after all four applied lists are written, so an observer
				// reading them sees the new copies.
				viewModel.applyEvent.value = true
				NavigationHelper.from(activity).navigateBack()
			}
		}

		// The view-model lists are cleared first, then each binder section is redrawn from the
		// cleared lists; each as-cast needs its list to be non-null after clearing.
		activity?.findViewById<TextView>(it.albelor.transactions.R.id.filters_reset_button)?.setOnClickListener {
			config.viewModel?.let { filters ->
				filters.clearTypes()
				filters.clearDates()
				filters.clearAmounts()
				filters.clearDateFilters()
			}
			config.resetSelection(config.viewModel?.types?.value as ArrayList<Filter>, config.typeSection)
			config.resetSelection(config.viewModel?.dateSelections?.value as ArrayList<Filter>, config.dateSection)
			config.resetAmounts(config.viewModel?.amounts?.value as ArrayList<FilterCardTransactionAmount>)
			config.resetDates(config.viewModel?.dateFilters?.value as ArrayList<Filter>)
			config.onReset.invoke()
		}

		// Amount index 0 is the lower bound and index 1 the upper bound; both views must be
		// EditTextHolder or the cast throws.
		val amountFromHolder = viewModel.amounts.value?.get(0)
				?.view as EditTextHolder
		val amountToHolder = viewModel.amounts.value?.get(1)
				?.view as EditTextHolder

		amountFromHolder.editText?.text?.let { text ->
			if (text.isNotBlank())
				amountFromHolder.editText?.text
		}

		amountToHolder.editText?.text?.let { text ->
			if (text.isNotBlank())
				amountToHolder.editText?.text
		}
	}

	/**
	 * This cast is not checked element by element at run time, because of generic type erasure.
	 */
	private fun onTypeSelected(types: ArrayList<Filter>) {
		viewModel.types.value = types as ArrayList<FilterCardTransactionType>
	}

	/**
	 * Choosing a preset date range puts the hint text back into both custom date fields.
	 */
	private fun onDateSelected(dates: ArrayList<Filter>) {
		viewModel.dateSelections.value = dates as ArrayList<FilterDate>

		(viewModel.dateFilters.value!![0].view as DateSelectTextView).text = activity?.getString(it.albelor.transactions.R.string.hint_select_date_from) ?: ""
		(viewModel.dateFilters.value?.get(1)?.view as DateSelectTextView).text = activity?.getString(it.albelor.transactions.R.string.hint_select_date_to) ?: ""
	}

	private fun onAmountSelected(amounts: ArrayList<FilterCardTransactionAmount>) {
		viewModel.amounts.value = amounts
	}

	/**
	 * isFrom decides only the time of day and which of fromDate or toDate is filled; the target
	 * filter is found by comparing view identity.
	 */
	private inner class DateClickListener(private val isFrom: Boolean) : View.OnClickListener {
		override fun onClick(v: View) {
			if (v !is DateSelectTextView)
				return
			var selected = Calendar.getInstance()
			// Opens on the stored date for the field that was tapped, or on today when no date is
			// stored.
			selected = if (v === viewModel.dateFilters.value?.get(0)?.view) {
				if (fromDateText != null && fromDateText!!.isNotEmpty()) DateUtils.parseDate(fromDateText, "dd/MM/yyyy") else Calendar.getInstance()
			} else if (v === viewModel.dateFilters.value?.get(1)?.view) {
				if (toDateText != null && toDateText!!.isNotEmpty()) DateUtils.parseDate(toDateText, "dd/MM/yyyy") else Calendar.getInstance()
			} else {
				Calendar.getInstance()
			}

			// month + 1 turns the picker's zero-based month into a calendar month; pad turns 7
			// into "07".
			val listener = DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
				v.text = StringBuilder().append(pad(dayOfMonth))
						.append("/").append(pad(month + 1)).append("/").append(pad(year)).toString()
				val targetFilter = if (v === viewModel.dateFilters.value?.get(0)?.view) viewModel.dateFilters.value?.get(0) as FilterDate else viewModel.dateFilters.value?.get(1) as FilterDate

				(targetFilter.view as? DateSelectTextView)?.setSelected(true)
				targetFilter.isSelected = true
				targetFilter.setDisplayText((targetFilter.view as? DateSelectTextView)?.let { view ->
					view.findViewById<TextView>(it.albelor.base.R.id.date_textview).text.toString()
				})

				// A start date is set to 00:00:00 and an end date to 23:59:59, so the whole chosen
				// day falls in the range; the other bound is set to null, so each filter holds one
				// side.
				val from = Calendar.getInstance()
				if (isFrom) {
					from.set(year, month, dayOfMonth, 0, 0, 0)
					targetFilter.fromDate = from
					targetFilter.toDate = null
				} else {
					from.set(year, month, dayOfMonth, 23, 59, 59)
					targetFilter.fromDate = null
					targetFilter.toDate = from
				}
				// Stores the displayed text so the next picker opens on it and the opposite picker
				// is limited by it.
				if (v === viewModel.dateFilters.value?.get(0)?.view)
					fromDateText = (targetFilter.view as? DateSelectTextView)?.let { view ->
						view.findViewById<TextView>(it.albelor.base.R.id.date_textview).text.toString()
					}
				else
					toDateText = (targetFilter.view as? DateSelectTextView)?.let { view ->
						view.findViewById<TextView>(it.albelor.base.R.id.date_textview).text.toString()
					}
				config.notifyDateChanged(targetFilter)
			}

			showDatePicker(listener, selected.get(Calendar.YEAR), selected.get(Calendar.MONTH),
					selected.get(Calendar.DAY_OF_MONTH), isFrom)
		}
	}

	/**
	 * Listeners are attached again and both stored texts are cleared, so the next pickers open on
	 * today and have no from/to limit.
	 */
	private fun onResetClicked() {
		(viewModel.dateFilters.value!![0].view as DateSelectTextView).text = activity?.getString(it.albelor.transactions.R.string.hint_select_date_from) ?: ""
		(viewModel.dateFilters.value!![1].view as DateSelectTextView).text = activity?.getString(it.albelor.transactions.R.string.hint_select_date_to) ?: ""
		viewModel.dateFilters.value?.get(0)?.view?.setOnClickListener(DateClickListener(true))
		viewModel.dateFilters.value?.get(1)?.view?.setOnClickListener(DateClickListener(false))
		fromDateText = null
		toDateText = null

		// Each amount field is emptied, set to 0.0 and deselected; validate() treats 0.0 as an
		// open bound.
		if (viewModel.amounts.value != null) {
			for (f in viewModel.amounts.value!!) {
				(f.view as EditTextHolder).editText?.setText("")
				f.amount = 0.0
				f.isSelected = false
			}
		}

		config.clearErrors()
		adapter?.notifyDataSetChanged()
	}

	/**
	 * An amount that is missing or not positive leaves that side open and passes. The check fails
	 * only when both amounts are positive and from is greater than to: 50 and 20 fails, 20 and 50
	 * passes. On failure, error " " marks both fields without inline text, and the message goes
	 * out through errorMessage.
	 */
	private fun validate(): Boolean {
		val fromAmount = if (viewModel.amounts.value?.get(0)?.amount != null) viewModel.amounts.value?.get(0)?.amount!! else 0.0
		val toAmount = if (viewModel.amounts.value?.get(1)?.amount != null) viewModel.amounts.value?.get(1)?.amount!! else 0.0
		return if (fromAmount <= 0 || toAmount <= 0 || fromAmount <= toAmount) {
			config.clearErrors()
			true
		} else {
			config.viewModel?.amounts?.value?.get(0)?.view?.let { view -> (view as EditTextHolder).error = " " }
			config.viewModel?.amounts?.value?.get(1)?.view?.let { view -> (view as EditTextHolder).error = " " }
			viewModel.errorMessage.value = ErrorMessage(activity?.getString(it.albelor.transactions.R.string.tps_amount_not_valid_title) ?: "",
					activity?.getString(it.albelor.transactions.R.string.tps_amount_not_valid_message) ?: "")
			false
		}
	}

	/**
	 * A start picker cannot go past the end date, or past now when no end date is set. An end
	 * picker cannot go before the start date and cannot go past now.
	 */
	private fun showDatePicker(listener: DatePickerDialog.OnDateSetListener, year: Int, month: Int, day: Int,
							   isFrom: Boolean) {
		if (activity == null)
			return
		val dialog = DatePickerDialog(activity, it.albelor.transactions.R.style.DatePickerDialogTheme, listener, year, month, day)
		if (isFrom) {
			if (toDateText != null && DateUtils.parseDate(toDateText, "dd/MM/yyyy") != null) {
				dialog.datePicker.maxDate = (DateUtils.parseDate(toDateText, "dd/MM/yyyy") as Calendar).timeInMillis
			} else {
				dialog.datePicker.maxDate = Date().time
			}
		} else {
			if (fromDateText != null && DateUtils.parseDate(fromDateText, "dd/MM/yyyy") != null)
				dialog.datePicker.minDate = (DateUtils.parseDate(fromDateText, "dd/MM/yyyy") as Calendar).timeInMillis
			dialog.datePicker.maxDate = Date().time
		}
		// The button colours are set after show(), because AlertDialog.getButton returns null
		// until the dialog has been created.
		dialog.show()
		dialog.getButton(DatePickerDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(
				activity, it.albelor.transactions.R.color.grey_4f))
		dialog.getButton(DatePickerDialog.BUTTON_NEUTRAL).setTextColor(ContextCompat.getColor(
				activity, it.albelor.transactions.R.color.grey_4f))
		dialog.getButton(DatePickerDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(
				activity, it.albelor.transactions.R.color.grey_4f))
	}

	companion object {
		/**
		 * Pads to at least two digits, so 3 becomes "03"; values with two or more digits stay as
		 * they are.
		 */
		private fun pad(c: Int): String {
			return String.format(Locale.getDefault(), "%02d", c)
		}
	}
}
