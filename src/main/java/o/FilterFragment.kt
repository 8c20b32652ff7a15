/*
 * Sets up a filter screen backed by a shared FiltersViewModel. onCreate resets the view model's
 * loading and message state and shows a progress dialog if any of the four filter lists is still
 * null. onViewCreated labels the stored type, date and date-range lists, then builds separate
 * copies in the matching *Cloned live data and gives those copies localized names and views. It
 * also adds focus listeners to the amount fields, shows incoming message events as dialogs, and
 * creates a FilterLoader. The label helpers write to fixed positions, so each list must have a
 * fixed length.
 */
package o

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.Fragment
import it.albelor.transactions.R

class FilterFragment : Fragment(R.layout.tps_fragment_filters_card_transactions) {

    /**
     * Set in onCreate only when the fragment has an activity; onViewCreated, setDateRange and the
     * listeners read it later.
     */
    private lateinit var filtersViewModel: FiltersViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = this.activity ?: return

        // ADJUST_PAN moves the window up instead of resizing it when the keyboard opens over the
        // amount fields.
        activity.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        filtersViewModel = FiltersViewModelProvider.obtainViewModel(activity)
        // Clearing messageEvent matters because LiveData gives its latest value to a new observer,
        // so an old message would show again when onViewCreated starts observing.
        filtersViewModel.isLoading.value = false
        filtersViewModel.messageEvent.value = null

        // Load the filters when any of them is still missing
        if (filtersViewModel.typeFilter.value == null
            || filtersViewModel.dateFilter.value == null
            || filtersViewModel.dateRangeFilter.value == null
            || filtersViewModel.amountFilter.value == null
        ) {
            // The dialog appears only when at least one filter list is null; when all four are
            // present, none is shown.
            val progressDialogHandler = ProgressDialogHandler.obtain(activity)
            val idComponent = IdComponent.ALBELOR_CARD_MANAGEMENT_NCP
            val progressDialogFactory = ProgressDialogFactory(activity)

            progressDialogHandler.show(idComponent, progressDialogFactory)
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With a null value, the helper gets an empty list and skips it, so nothing is labelled.
        setTypeLabels(filtersViewModel.typeFilter.value ?: arrayListOf())
        setDateLabels(filtersViewModel.dateFilter.value ?: arrayListOf())
        setDateRange(filtersViewModel.dateRangeFilter.value ?: arrayListOf())

        filtersViewModel.typeFilter.value?.let {
            // Building new FilterType objects means changes to the copies leave the items in
            // typeFilter unchanged; the view reference is still shared.
            val type = ArrayList<FilterType>()
            it.forEach { m1 ->
                type.add(
                    FilterType(
                        name = m1.name,
                        isSelected = m1.isSelected,
                        view = m1.view,
                        type = m1.type
                    )
                )
            }
            filtersViewModel.typeFilterCloned.value = type
            // The !! is safe here because the value was assigned just before on the main thread.
            setTypeLabels(filtersViewModel.typeFilterCloned.value!!)
        }

        filtersViewModel.amountFilter.value?.let {

            val amount = ArrayList<FilterAmount>()
            it.forEach { m2 ->
                amount.add(
                    FilterAmount(
                        name = m2.name,
                        isSelected = m2.isSelected,
                        view = m2.view,
                        amount = m2.amount
                    )
                )
            }

            filtersViewModel.amountFilterCloned.value = amount

            val amountCloned = filtersViewModel.amountFilterCloned.value ?: arrayListOf()

            // Index 0 is the minimum amount and index 1 the maximum, so the list needs at least
            // two items; with only one, index 1 throws.
            if (!amountCloned.isNullOrEmpty()) {
                // Only the copied amount items get names and views; amountFilter keeps what it
                // had.
                amountCloned[0].name = activity?.getString(R.string.hint_card_payment_min_amount) ?: ""
                amountCloned[1].name = activity?.getString(R.string.hint_card_payment_max_amount) ?: ""
                amountCloned[0].view = requireView().findViewById(R.id.filters_payment_amount_min_secure_text)
                amountCloned[1].view = requireView().findViewById(R.id.filters_payment_amount_max_secure_text)
                val tilMin: EditTextHolder = requireView().findViewById(R.id.filters_payment_amount_min_secure_text)
                // Each listener keeps the fragment and looks up its field again on every focus
                // change.
                tilMin.editText?.onFocusChangeListener = MinAmountFocusListener(this)
                val tilMax: EditTextHolder = requireView().findViewById(R.id.filters_payment_amount_max_secure_text)
                tilMax.editText?.onFocusChangeListener = MaxAmountFocusListener(this)

            }
        }

        filtersViewModel.dateFilter.value?.let {

            val opt: ArrayList<FilterDate> = ArrayList()

            for (i in it) {
                // copy() makes a new item for each entry, so the dateFilterCloned list can change
                // without changing dateFilter's items.
                opt.add(i.copy())
            }
            filtersViewModel.dateFilterCloned.value = opt
            setDateLabels(filtersViewModel.dateFilterCloned.value ?: arrayListOf())
        }

        filtersViewModel.dateRangeFilter.value?.let {

            val opt = ArrayList<FilterDate>()

            it.forEach { item ->
                opt.add(item.copy())
            }

            filtersViewModel.dateRangeFilterCloned.value = opt
            setDateRange(filtersViewModel.dateRangeFilterCloned.value ?: arrayListOf())
        }



        // The observer is tied to the view lifecycle, and null values are ignored.
        filtersViewModel.messageEvent.observe(viewLifecycleOwner) {
            if (it != null) {
                val activity = activity

                if (activity != null) {
                    DialogUtils.showDialog(
                        activity = activity,
                        title = it.title,
                        message = it.message,
                        flowSuccess = true,
                        cancelable = false,
                    )
                }
            }
        }

        // The FilterLoader instance is not stored.
        FilterLoader(activity, filtersViewModel)

    }

    /**
     * Expects positions 0 to 3 to be the 1, 3, 6 and 12 month options; an empty list is skipped,
     * and fewer than four items throws.
     */
    private fun setDateLabels(opt: ArrayList<FilterDate>) {
        if (opt.isNotEmpty()) {
            opt[0].name = activity?.getString(R.string.hint_filter_1_month_label) ?: ""
            opt[1].name = activity?.getString(R.string.hint_filter_3_months_label) ?: ""
            opt[2].name = activity?.getString(R.string.hint_filter_6_months_label) ?: ""
            opt[3].name = activity?.getString(R.string.hint_filter_12_months_label) ?: ""
            opt[0].view = activity?.findViewById(R.id.filters_date_1_m)
            opt[1].view = activity?.findViewById(R.id.filters_date_3_m)
            opt[2].view = activity?.findViewById(R.id.filters_date_6_m)
            opt[3].view = activity?.findViewById(R.id.filters_date_1_y)
        }
    }

    /**
     * Views are always attached to the copied range entries first. If any original range entry is
     * selected, the method stops before the hint names, so a range with "from" selected keeps its
     * current names.
     */
    private fun setDateRange(opt: ArrayList<FilterDate>) {
        if (opt.isNotEmpty()) {

            val from = activity?.findViewById<DateInputView>(R.id.filters_date_from)
            val to = activity?.findViewById<DateInputView>(R.id.filters_date_to)

            filtersViewModel.dateRangeFilterCloned.value?.get(0)?.view = from
            filtersViewModel.dateRangeFilterCloned.value?.get(1)?.view = to

            val range = filtersViewModel.dateRangeFilter.value ?: return
            range.forEach {
                // forEach is inline, so this return leaves setDateRange itself, not just the
                // lambda.
                if (it.isSelected) return
            }

            // There is no ?: "" fallback, so without an activity these names become null.
            opt[0].name = activity?.getString(R.string.hint_select_date_from)
            opt[1].name = activity?.getString(R.string.hint_select_date_to)

            opt[0].view = from
            opt[1].view = to
        }
    }

    /**
     * Position 0 is the incoming type and position 1 the outgoing type; an empty list is left
     * unchanged.
     */
    private fun setTypeLabels(opt: ArrayList<FilterType>) {
        if (opt.isNotEmpty()) {
            opt[0].name = activity?.getString(R.string.hint_filter_entrance) ?: ""
            opt[1].name = activity?.getString(R.string.hint_filter_exit) ?: ""
            opt[0].view = activity?.findViewById(R.id.filters_type_incoming)
            opt[1].view = activity?.findViewById(R.id.filters_type_outgoing)
        }
    }


    /**
     * When the minimum field gains focus, its holder shows the ic_empty_input_field end icon; when
     * it loses focus, the icon is removed.
     */
    private class MinAmountFocusListener(private val fragment: FilterFragment) : View.OnFocusChangeListener {
        override fun onFocusChange(view: View?, hasFocus: Boolean) {
            if (hasFocus) {
                val tilMin: EditTextHolder = fragment.requireView().findViewById(R.id.filters_payment_amount_min_secure_text)
                tilMin.setEndIconDrawable(R.drawable.ic_empty_input_field)
            } else {
                val tilMin: EditTextHolder = fragment.requireView().findViewById(R.id.filters_payment_amount_min_secure_text)
                tilMin.setEndIconDrawable(null)
            }
        }
    }

    /**
     * Same as the minimum listener, but for the maximum amount field.
     */
    private class MaxAmountFocusListener(private val fragment: FilterFragment) : View.OnFocusChangeListener {
        override fun onFocusChange(view: View?, hasFocus: Boolean) {
            if (hasFocus) {
                val tilMax: EditTextHolder = fragment.requireView().findViewById(R.id.filters_payment_amount_max_secure_text)
                tilMax.setEndIconDrawable(R.drawable.ic_empty_input_field)
            } else {
                val tilMax: EditTextHolder = fragment.requireView().findViewById(R.id.filters_payment_amount_max_secure_text)
                tilMax.setEndIconDrawable(null)
            }
        }
    }
}
