package app

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import archive.ReceiptRequest
import archive.SessionHolder
import o.instance
import archive.User
import it.albelor.transactions.R
import o.AppNavigator
import o.PartnerAdapter
import o.PartnerCardWithHeader
import o.PartnerClickListener
import o.PartnerRegistry
import o.ViewModelFactory

/**
 * The archive's partner filter: the app's partners under their categories' headers; a tap ticks a
 * partner, "Applica" asks the backend for the payments of the ticked ones only and goes back to the
 * archive, "Azzera" unticks them all.
 */
class FilterPartnersController(val activity: FragmentActivity?, val viewModel: CategoriesViewModel) : PartnerClickListener {

    private val filters get() = activity?.let { ViewModelFactory.createFiltersViewModel(it) }

    private val adapter get() = activity?.findViewById<RecyclerView>(R.id.recycler_view_filters)?.adapter as? PartnerAdapter

    /** Ticks the partners already chosen; the categories, if the archive hasn't read them yet, are read first. */
    fun loadFilters() {
        if (viewModel.categories.value == null) {
            ReceiptRequest().load(viewModel, null)
            activity?.let { owner -> viewModel.categories.observe(owner) { show(buildFilterItems(viewModel)) } }
        } else {
            show(adapter?.dataset.orEmpty())
        }
    }

    private fun show(items: List<PartnerCardWithHeader>) {
        val adapter = adapter ?: return
        val chosen = filters?.partnerIds?.value.orEmpty()
        items.forEach { it.isSelected = it.partnerId in chosen }
        if (items !== adapter.dataset) adapter.dataset.apply { clear(); addAll(items) }
        adapter.updateVisibleItems(activity?.let { PartnerAdapter.PermissionState(it).bluetooth } ?: false)
    }

    override fun onPartnerClick(view: View, partner: PartnerCardWithHeader) {
        partner.isSelected = !partner.isSelected
        view.isSelected = partner.isSelected
    }

    fun apply() {
        val chosen = adapter?.dataset.orEmpty().filter { it.isSelected }.mapNotNull { it.partnerId }.toSet()
        val filters = filters ?: return
        filters.partnerIds.value = chosen
        activity?.let {
            ReceiptRequest().loadTransactions(SessionHolder.instance().value.user ?: User(),
                ViewModelFactory.createTransactionsViewModel(it), chosen, filters)
            AppNavigator.getInstance(it).navController.popBackStack(R.id.paymentTransactionFragment, false)
        }
    }

    fun reset() {
        adapter?.let { adapter ->
            adapter.dataset.forEach { it.isSelected = false }
            adapter.notifyDataSetChanged()
        }
    }

    companion object {
        /** A header for each category that has partners, each followed by the registry's partners in it. */
        fun buildFilterItems(viewModel: CategoriesViewModel): ArrayList<PartnerCardWithHeader> {
            val partners = PartnerRegistry.Instance.partnersList.orEmpty()
            val items = ArrayList<PartnerCardWithHeader>()
            viewModel.categories.value.orEmpty().forEach { category ->
                val inCategory = partners.filter { it.categoriesList?.contains(category.id) == true }
                if (inCategory.isNotEmpty()) items.add(PartnerCardWithHeader(category.name, true))
                inCategory.mapTo(items) { PartnerCardWithHeader(it.name, false, it.paymentType, it.imagePath, it.id) }
            }
            return items
        }
    }
}
