package archive

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import it.albelor.transactions.R
import o.AppNavigator
import o.DateFilterController
import o.Screen

/**
 * Binds the archive's filters screen: a tap on a period or a status ticks it ([DateFilterController]: one
 * of each at a time, a period drops the own dates), a tap on a category ticks it; "Applica" keeps the
 * choices, shows the payments that match all of them, puts their chips over the archive and goes back
 * to it. "Partner" opens the partner filter.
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
            val controller = DateFilterController(filters, {}, {})
            val list = activity.findViewById<LinearLayout>(R.id.filters_categories)
            filters.categoryFilters.value.orEmpty().forEach { category ->
                val chip = LayoutInflater.from(activity).inflate(R.layout.tps_filter_category_item, list, false) as TextView
                chip.text = category.name
                chip.isSelected = category.isSelected
                chip.setOnClickListener { category.isSelected = !category.isSelected; it.isSelected = category.isSelected }
                list.addView(chip)
            }
            activity.findViewById<View>(R.id.filters_apply_button).setOnClickListener { apply(filters, controller) }
            activity.findViewById<View>(R.id.filters_partners).setOnClickListener {
                AppNavigator.getInstance(activity).navigate(Screen.TRANSACTIONS_LIST_PARTNER_FILTERS)
            }
        }
    }

    private fun apply(filters: FiltersViewModel, controller: DateFilterController) {
        filters.serviceCategories.value = filters.categoryFilters.value
        filters.dateFilterCopies.value?.let { copies -> filters.dateFilters.value = ArrayList(copies.map { it.copy(view = null) }) }
        filters.statusFilterCopies.value?.let { copies -> filters.statusFilters.value = ArrayList(copies.map { it.copy(view = null) }) }
        @Suppress("UNCHECKED_CAST")
        filters.filters.value = controller.buildSelection() as ArrayList<Any>

        val chosenCategories = filters.serviceCategories.value.orEmpty().filter { it.isSelected }
        // the archive copies its categories again when it shows: they keep the ticks
        categories?.categories?.value?.forEach { category -> category.isSelected = chosenCategories.any { it.id == category.id } }
        transactions?.transactions?.value?.let { items ->
            items.forEach { transaction -> transaction.visible = chosenCategories.isEmpty() || chosenCategories.any { it.id == transaction.categoryId } }
            controller.applyTransactionFilters(items)
            transactions.transactions.value = items
        }
        AppNavigator.getInstance(activity).navController.popBackStack()
    }

}
