/*
 * Binds the filter lists held in TransactionFilterViewModel to their views, keeping each Filter's
 * isSelected flag and its view's selected state in step. The init block binds every list present
 * at construction. Type and date lists get toggle clicks that report the whole list to
 * onTypeSelected or onDateSelected, categories get clicks that run onFilterSelected, and amount
 * fields get an input filter and a text watcher. Choosing a FilterDate clears the opposite date
 * group through onFilterSelected, and clearAmountErrors resets the errors on the amount fields.
 */
package app


import o.EditTextHolder
class FilterManager(
        var viewModel: TransactionFilterViewModel?,
        var onTypeSelected: (ArrayList<Filter>) -> Unit,
        var onDateSelected: (ArrayList<Filter>) -> Unit,
        internal var onAmountSelected: (ArrayList<FilterCardTransactionAmount>) -> Unit,
        var onReset: () -> Unit,
) {

        /**
         * Each list's value is read once here, and a list that is still null at this point is left
         * unbound.
         */
        init {
                viewModel?.typeFilters?.value?.let {
                        bindFilterList(
                                it as ArrayList<Filter>,
                                onTypeSelected,
                        )
                }
                viewModel?.dateSelections?.value?.let {
                        bindFilterList(
                                it as ArrayList<Filter>,
                                onDateSelected,
                        )
                }
                viewModel?.categoryFilters?.value?.let {
                        bindFilters(
                                it as ArrayList<Filter>,
                        )
                }
                viewModel?.amountFilters?.value?.let {
                        bindAmountFilters(
                                it,
                        )
                }
        }

        /**
         * A click here only runs onFilterSelected; this method does not toggle the tapped filter's
         * own flag.
         */
        fun bindFilters(filters: ArrayList<Filter>) {
                filters.forEach { filter ->
                        filter.view?.setOnClickListener { onFilterSelected(filter) }
                        // A filter that is already selected at bind time clears the view model's
                        // selectedFilters list before its own state is shown.
                        if (filter.isSelected) {
                                clearSelection(viewModel?.selectedFilters?.value)
                        }
                        (filter.view as DateSelectTextView).text = filter.label
                        filter.view?.isSelected = filter.isSelected
                }
        }

        fun bindAmountFilters(filters: ArrayList<FilterCardTransactionAmount>?) {
                filters?.forEach { filter ->
                        val editText = (filter.view as EditTextHolder).editText
                        editText?.filters = arrayOf(AmountInputFilter())
                        // The watcher is added before the stored amount is written back, so the
                        // setText call below passes through it too.
                        editText?.addTextChangedListener(
                                AmountTextWatcher(
                                        editText,
                                        filter,
                                        this,
                                        filters,
                                )
                        )
                        // A stored amount is shown and marks the filter as active
                        if (filter.amount != 0.0) {
                                (filter.view as EditTextHolder).editText?.setText(filter.amount.toString())
                                // Example: a stored amount of 25.0 shows 25.0 and is marked
                                // selected, while 0.0 leaves the field empty and unselected.
                                filter.isSelected = true
                        } else {
                                filter.isSelected = false
                        }
                }
        }

        fun bindFilterList(
                filters: ArrayList<Filter>?,
                onSelected: (ArrayList<Filter>) -> Unit,
        ) {
                (filters ?: arrayListOf()).forEach { filter ->
                        filter.view?.setOnClickListener {
                                // The view is set to the inverse of the old flag before the flag
                                // is flipped, so both end with the same new value.
                                it.isSelected = !filter.isSelected
                                filter.isSelected = !filter.isSelected
                                // Other filters are deselected before the callback, so onSelected
                                // receives a list in which only the tapped filter can still be
                                // selected.
                                updateSelection(
                                        this,
                                        filters ?: arrayListOf(),
                                        filter,
                                )
                                onSelected(
                                        filters ?: arrayListOf(),
                                )
                        }
                        filter.view?.isSelected = filter.isSelected
                }
        }

        // Choosing a date filter deselects the filters of the other date group
        fun onFilterSelected(filter: Filter) {
                // Filters that are not FilterDate change nothing here.
                if (filter is FilterDate) {
                        if (filter.type == DateFilterType.STANDARD) {
                                clearSelection(viewModel?.categoryFilters?.value)
                        } else {
                                clearSelection(viewModel?.dateSelections?.value)
                        }
                }
        }

        private fun clearSelection(filters: ArrayList<FilterDate>?) {
                filters?.forEach { filter ->
                        filter.isSelected = false
                        filter.view?.isSelected = false
                }
        }

        fun clearAmountErrors() {
                viewModel?.apply {
                        // Returns early when no error is recorded. Otherwise it expects at least
                        // two amount filters whose views are EditTextHolder, and clears both of
                        // their errors before the state.
                        if (this.amountErrorState?.value == null) {
                                return
                        }
                        (this.amountFilters?.value?.get(0)?.view as EditTextHolder).error = null
                        (this.amountFilters?.value?.get(1)?.view as EditTextHolder).error = null
                        this.amountErrorState?.value = null
                }
        }

        companion object {

                // Only the given filter stays selected within its list
                @JvmStatic
                fun updateSelection(
                        manager: FilterManager,
                        filters: ArrayList<Filter>,
                        filter: Filter,
                ) {
                        filters.forEach { f ->
                                if (f != filter) {
                                        f.view?.isSelected = false
                                        f.isSelected = false
                                }
                        }

                        // Only FilterDate selections reach onFilterSelected and clear the opposite
                        // date group.
                        if (filter is FilterDate) {
                                manager.onFilterSelected(filter)
                        }
                }
        }

}
