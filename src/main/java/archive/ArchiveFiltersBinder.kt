package archive

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import it.albelor.helpers.utils.DateUtils
import it.albelor.transactions.R
import o.AppNavigator
import o.Screen
import java.util.Calendar

/**
 * Binds the archive's filters screen: a tap on a period, a status or a category ticks it (one period
 * at a time, which drops the own dates); "Applica" keeps the choices, shows the payments that match
 * all of them, puts their chips over the archive and goes back to it. "Partner" opens the partner filter.
 */
class ArchiveFiltersBinder(
    private val activity: Activity?,
    private val categories: ServiceCategoriesViewModel?,
    private val transactions: TransactionsViewModel?,
    private val model: FilterScreenModel?
) {
    init {
        val filters = model?.filters
        if (activity != null && filters != null) {
            val dates = filters.dateFilterCopies.value.orEmpty()
            dates.forEach { date ->
                date.view?.isSelected = date.isSelected
                date.view?.setOnClickListener {
                    val selected = !date.isSelected
                    dates.forEach { it.isSelected = false; it.view?.isSelected = false }
                    date.isSelected = selected
                    it.isSelected = selected
                    if (selected) listOfNotNull(filters.startDateFilter.value, filters.endDateFilter.value).forEach { own ->
                        own.isSelected = false
                        own.view?.isSelected = false
                        (own.view as? DateSelectorView)?.setText(null)
                    }
                }
            }
            filters.statusFilterCopies.value.orEmpty().forEach { status ->
                status.view?.isSelected = status.isSelected
                status.view?.setOnClickListener { status.isSelected = !status.isSelected; it.isSelected = status.isSelected }
            }
            val list = activity.findViewById<LinearLayout>(R.id.filters_categories)
            filters.categoryFilters.value.orEmpty().forEach { category ->
                val chip = LayoutInflater.from(activity).inflate(R.layout.tps_filter_category_item, list, false) as TextView
                chip.text = category.name
                chip.isSelected = category.isSelected
                chip.setOnClickListener { category.isSelected = !category.isSelected; it.isSelected = category.isSelected }
                list.addView(chip)
            }
            activity.findViewById<View>(R.id.filters_apply_button).setOnClickListener { apply(filters) }
            activity.findViewById<View>(R.id.filters_partners).setOnClickListener {
                AppNavigator.getInstance(activity).navigate(Screen.TRANSACTIONS_LIST_PARTNER_FILTERS)
            }
        }
    }

    private fun apply(filters: FiltersViewModel) {
        filters.serviceCategories.value = filters.categoryFilters.value
        filters.dateFilterCopies.value?.let { copies -> filters.dateFilters.value = ArrayList(copies.map { it.copy(view = null) }) }
        filters.statusFilterCopies.value?.let { copies -> filters.statusFilters.value = ArrayList(copies.map { it.copy(view = null) }) }
        val from = filters.startDateFilter.value?.takeIf { it.isSelected }
        val to = filters.endDateFilter.value?.takeIf { it.isSelected }
        val own = if (from == null && to == null) null else FilterDate(
            listOfNotNull(from?.name?.let { "Dal $it" }, to?.name?.let { "Al $it" }).joinToString(" "), true, null, DateFilterType.CUSTOM,
            from?.name?.let { DateUtils.parseDate(it, PATTERN) },
            to?.name?.let { DateUtils.parseDate(it, PATTERN) }?.apply { set(Calendar.HOUR_OF_DAY, 23); set(Calendar.MINUTE, 59); set(Calendar.SECOND, 59) })
        filters.selectedDateFilter.value = own ?: FilterDate("", false, null, DateFilterType.CUSTOM)
        filters.presetDateFilter.value = FilterDate("", false, null, DateFilterType.CUSTOM)

        val chosenCategories = filters.serviceCategories.value.orEmpty().filter { it.isSelected }
        // the archive copies its categories again when it shows: they keep the ticks
        categories?.categories?.value?.forEach { category -> category.isSelected = chosenCategories.any { it.id == category.id } }
        val chosenDates = filters.dateFilters.value.orEmpty().filter { it.isSelected } + listOfNotNull(own)
        val chosenStatuses = filters.statusFilters.value.orEmpty().filter { it.isSelected }
        filters.filters.value = ArrayList<Any>(chosenCategories + chosenDates + chosenStatuses)

        transactions?.transactions?.value?.let { items ->
            items.forEach { transaction -> transaction.visible = filters.shows(transaction) }
            transactions.transactions.value = items
        }
        AppNavigator.getInstance(activity).navController.popBackStack()
    }

    companion object {
        private const val PATTERN = "dd/MM/yyyy"
    }
}
