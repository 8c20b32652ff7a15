package o

import android.app.Activity
import app.FilterCardTransactionAmount
import it.albelor.transactions.R
import java.util.Calendar

/** Sets up the movements' filters. */
object FiltersSetup {
    /**
     * Fills the filters the first time, as applied with nothing chosen: the amount bounds (min,
     * max), the preset periods (1, 3, 6, 12 months back from today), the own period (from, to) and
     * the types (incoming, outgoing). The filters screen starts from these.
     */
    class Loader(activity: Activity, viewModel: FiltersViewModel) {
        init {
            if (viewModel.amountFilter.value == null) {
                viewModel.amountFilter.value = arrayListOf(
                    FilterCardTransactionAmount(activity.getString(R.string.hint_card_payment_min_amount), false, null, 0.0),
                    FilterCardTransactionAmount(activity.getString(R.string.hint_card_payment_max_amount), false, null, 0.0)
                )
            }
            if (viewModel.dateFilter.value == null) {
                viewModel.dateFilter.value = arrayListOf(
                    R.string.hint_filter_1_month_label to 1, R.string.hint_filter_3_months_label to 3,
                    R.string.hint_filter_6_months_label to 6, R.string.hint_filter_12_months_label to 12
                ).mapTo(ArrayList()) { (label, months) ->
                    DateFilterItem(activity.getString(label), fromDate = Calendar.getInstance().apply { add(Calendar.MONTH, -months) }, toDate = Calendar.getInstance())
                }
            }
            if (viewModel.dateRangeFilter.value == null) {
                viewModel.dateRangeFilter.value = arrayListOf(
                    DateFilterItem(activity.getString(R.string.hint_select_date_from), type = DateFilterType.CUSTOM),
                    DateFilterItem(activity.getString(R.string.hint_select_date_to), type = DateFilterType.CUSTOM)
                )
            }
            if (viewModel.typeFilter.value == null) {
                viewModel.typeFilter.value = arrayListOf(
                    StatusFilter(activity.getString(R.string.hint_filter_entrance), type = "C"),
                    StatusFilter(activity.getString(R.string.hint_filter_exit), type = "D")
                )
            }
        }
    }
}
