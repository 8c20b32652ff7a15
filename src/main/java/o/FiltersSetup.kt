package o

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import it.albelor.transactions.R
import java.util.Calendar

/** Sets up the movements' filters. */
object FiltersSetup {
    /**
     * Fills the filters the first time: the amount bounds (min, max), the preset periods (1, 3, 6,
     * 12 months back from today), the own period (from, to) and the types (incoming, outgoing).
     */
    class Loader(activity: Activity, viewModel: FiltersViewModel) {
        init {
            if (viewModel.amounts.value == null) {
                viewModel.amounts.value = arrayListOf(
                    SimpleFilter(activity.getString(R.string.hint_card_payment_min_amount)),
                    SimpleFilter(activity.getString(R.string.hint_card_payment_max_amount))
                )
                (viewModel.selectedSimpleFilters as MutableLiveData<List<Filter>?>).value = viewModel.amounts.value
            }
            if (viewModel.dateFilters.value == null) {
                viewModel.dateFilters.value = arrayListOf(
                    R.string.hint_filter_1_month_label to 1, R.string.hint_filter_3_months_label to 3,
                    R.string.hint_filter_6_months_label to 6, R.string.hint_filter_12_months_label to 12
                ).mapTo(ArrayList()) { (label, months) ->
                    DateFilterItem(activity.getString(label), fromDate = Calendar.getInstance().apply { add(Calendar.MONTH, -months) }, toDate = Calendar.getInstance())
                }
                (viewModel.selectedStandardDateFilter as MutableLiveData<List<Filter>?>).value = viewModel.dateFilters.value
            }
            if (viewModel.fromToFilters.value == null) {
                viewModel.fromToFilters.value = arrayListOf(
                    DateFilterItem(activity.getString(R.string.hint_select_date_from), type = DateFilterType.CUSTOM),
                    DateFilterItem(activity.getString(R.string.hint_select_date_to), type = DateFilterType.CUSTOM)
                )
                (viewModel.selectedCustomDateFilter as MutableLiveData<List<Filter?>?>).value = viewModel.fromToFilters.value
            }
            if (viewModel.selectedStatusFilters.value == null) {
                (viewModel.selectedStatusFilters as MutableLiveData<List<Filter?>?>).value = listOf(
                    StatusFilter(activity.getString(R.string.hint_filter_entrance)), StatusFilter(activity.getString(R.string.hint_filter_exit))
                )
            }
        }
    }
}
