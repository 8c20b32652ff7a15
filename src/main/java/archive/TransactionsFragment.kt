/*
 * The fragment shows the signed-in user's transaction list with a row of removable filter chips.
 * onCreate gets the view models from a factory for the host activity, builds an ArchiveController
 * and starts loading categories and transactions. onViewCreated wires three LiveData observers and
 * the two recycler views, and the observers push loaded data into the controller's adapter and the
 * chips. removeFilter clears the removed filter's selection state, recomputes each transaction's
 * visible flag against the remaining filters and reposts the list, so TransactionsObserver runs
 * again. A companion flag stops the session-expired dialog from showing again on later resumes
 * until init or onDestroy resets it.
 */
package archive

import app.AnalyticsEvent
import o.IconType
import o.instance
import o.ErrorDialogConfig
import android.app.Activity
import android.os.Bundle
import android.util.JsonReader
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import it.albelor.base.controllers.LoaderController
import it.albelor.helpers.utils.Logger
import it.albelor.transactions.R
import it.albelor.transactions.adapters.FiltersCategoriesGridLayoutManager
import java.io.IOException
import java.io.StringReader
import java.lang.ref.WeakReference

class TransactionsFragment : Fragment(R.layout.tps_fragment_payment_transaction) {

    private lateinit var serviceCategoriesViewModel: ServiceCategoriesViewModel
    private lateinit var filtersViewModel: FiltersViewModel
    private lateinit var controller: ArchiveController
    private lateinit var filterAdapter: FilterCategoriesAdapter
    private lateinit var user: User
    private lateinit var transactionsViewModel: TransactionsViewModel

    init {
        // Every new instance may show the session-expired dialog again
        sessionExpiredShown = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The context is published only while the fragment is attached, and it is wrapped in a
        // WeakReference so the holder does not keep it alive.
        if (isAdded) ContextProvider.instance().context = WeakReference(requireContext())
        // The session may hold no user, so a default User is used and user is never null
        // afterwards; its isLogged flag decides below whether transactions load.
        user = SessionHolder.instance().value.user ?: User()
        // Every lateinit view model and the controller are assigned only inside this block, yet
        // the rest of the class reads them without checks.
        this.activity?.let {
            filtersViewModel =
                ViewModelFactory.createFiltersViewModel(it)
            serviceCategoriesViewModel =
                ViewModelFactory.createServiceCategoriesViewModel(it)
            transactionsViewModel =
                ViewModelFactory.createTransactionsViewModel(it)

            controller = ArchiveController(it, filtersViewModel)
        }

        // Categories are requested only when the view model has none cached, so a recreated
        // fragment reuses categories already loaded.
        if (serviceCategoriesViewModel.categories.value == null) {
            ReceiptRequest().load(serviceCategoriesViewModel, null)
        }

        if (user.isLogged) {
            // The loader is shown before the request and is hidden by TransactionsObserver when
            // the list arrives; a user who is not logged in gets neither.
            LoaderController.showLoader()

            ReceiptRequest().loadTransactions(user, transactionsViewModel)
        }

        val ui = AppViewModel.get()
        ui.value.navigator.navigate(AnalyticsEvent.VIEW_TRANSACTION_LIST, null)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are bound to viewLifecycleOwner, so they are removed with the view and do not
        // pile up when the view is recreated.
        serviceCategoriesViewModel.categories.observe(this.viewLifecycleOwner,
            CategoriesObserver()
        )
        transactionsViewModel.transactions.observe(
            this.viewLifecycleOwner,
            TransactionsObserver()
        )

        filtersViewModel.filters.observe(this.viewLifecycleOwner, FiltersObserver())

        val layoutManager = LinearLayoutManager(this.context)

        requireView().findViewById<RecyclerView>(R.id.recyclerViewTransactions).layoutManager =
            layoutManager
        val transactionsList =
            requireView().findViewById<RecyclerView>(R.id.recyclerViewTransactions)

        // bindRecyclerView runs on the controller before its adapter is attached to the list
        // further down.
        controller.bindRecyclerView(activity as FragmentActivity)
        // Dialog requests from DialogsViewModel are handled by ReceiptOpener for as long as this
        // view lives.
        o.DialogsViewModel.viewModelFor(requireActivity()).dialogs.observe(viewLifecycleOwner, o.DialogsViewModel.ReceiptOpener(requireActivity()))

        transactionsList.adapter = controller.adapter


        this.activity?.let {
            AppViewModel.get().value.navigator.analytics?.setCurrentScreen(
                it,
                ScreenName.TRANSACTION_LIST.screenName,
                null
            )
        }
        filterAdapter = FilterCategoriesAdapter()

        // Tapping a chip removes the filter it stands for.
        filterAdapter.onFilterSelected = { removeFilter(it) }

        if (isAdded) {
            val recyclerViewCategories =
                requireView().findViewById<RecyclerView>(R.id.recyclerViewFilterCategories)
            recyclerViewCategories.adapter = filterAdapter
            requireView().findViewById<RecyclerView>(R.id.recyclerViewFilterCategories).layoutManager= (FiltersCategoriesGridLayoutManager(requireContext(),
                filterAdapter
            ))
            // The posted runnable runs after the current layout pass, so the redraw sees the new
            // adapter and layout manager.
            recyclerViewCategories?.post(RecyclerRefresher(recyclerViewCategories))
        }

        this.activity?.let {
            view.findViewById<FloatingActionButton>(R.id.btn_statistics).setOnClickListener(
                StatisticsClickListener(it, this)
            )
        }
    }

    /**
     * Copies each loaded category into two separate lists of new ServiceCategory objects, one for
     * serviceCategories and one for categoryFilters, so selection flags set on one list do not
     * touch the other. It then rebinds the controller.
     */
    inner class CategoriesObserver : Observer<Any?> {
        override fun onChanged(o: Any?) {
            @Suppress("UNCHECKED_CAST")
            val list = o as ArrayList<ServiceCategory>
            // The check reads the view model's current value rather than the emitted one.
            if (serviceCategoriesViewModel.categories.value != null) {
                @Suppress("UNCHECKED_CAST")
                filtersViewModel.serviceCategories.value =
                    list.map { ServiceCategory(it) } as ArrayList<ServiceCategory>
                @Suppress("UNCHECKED_CAST")
                filtersViewModel.categoryFilters.value =
                    list.map { ServiceCategory(it) } as ArrayList<ServiceCategory>
            }

            controller.bind(transactionsViewModel, serviceCategoriesViewModel)
        }
    }

    /**
     * Runs on every post of the transaction list, including the repost at the end of removeFilter.
     * It hides the loader, rebinds the controller and hands the list to the adapter.
     */
    inner class TransactionsObserver : Observer<Any?> {
        override fun onChanged(o: Any?) {
            @Suppress("UNCHECKED_CAST")
            val list = o as ArrayList<Transaction>

            LoaderController.hideLoader()
            controller.bind(transactionsViewModel, serviceCategoriesViewModel)

            controller.adapter.update(list)

            // The count is read after update, so an adapter left with 0 items shows rv_empty_view
            // and any other count hides it.
            updateEmptyView(controller.adapter.itemCount)
        }
    }

    inner class FiltersObserver : Observer<Any?> {
        override fun onChanged(o: Any?) {
            @Suppress("UNCHECKED_CAST")
            val list = o as ArrayList<Any>?
            if (list != null) {
                updateFilters(list)
            }
        }
    }

    /**
     * Works in three steps: it drops the filter from the filter list, then clears the matching
     * selection flags in the view model's own lists, then recomputes visibility for every
     * transaction. Matches use id, name or type rather than identity, because the chip's object
     * need not be the one stored in those lists.
     */
    fun removeFilter(item: NamedItem<out Any>) {
        val pos = filtersViewModel.filters.value
        val rawFilter = item.value
        pos?.remove(rawFilter)

        // postValue sends the same mutated list, and FiltersObserver rebuilds the chips from it
        // later on the main thread.
        filtersViewModel.filters.postValue(pos)
        if (rawFilter is ServiceCategory) {
            filtersViewModel.serviceCategories.value?.find { it.id == rawFilter.id }
                ?.let { it.isSelected = false }
        } else if (rawFilter is FilterDate) {
            // A custom date filter clears the selected date's view and every stored date filter
            // slot, not just one of them.
            if (rawFilter.type == DateFilterType.CUSTOM) {
                // Setting the same value again makes selectedDateFilter notify its observers.
                filtersViewModel.selectedDateFilter.value =
                    filtersViewModel.selectedDateFilter.value
                filtersViewModel.selectedDateFilter.value?.view?.isSelected = false
                filtersViewModel.presetDateFilter.value?.isSelected = false
                filtersViewModel.endDateFilter.value?.isSelected = false
                filtersViewModel.customDateFilter.value?.isSelected = false
                filtersViewModel.lastDateFilter.value?.isSelected = false
            } else {
                filtersViewModel.dateFilters.value?.find { it.name == rawFilter.name }
                    ?.let {
                        it.isSelected = false
                        it.view?.isSelected = false
                    }
            }
        } else if (rawFilter is StatusFilter) {
            filtersViewModel.statusFilters.value?.find { it.type == rawFilter.type }?.let {
                it.isSelected = false
                it.view?.isSelected = false
            }
        }

        // Any exception while scrolling to the top is logged, and the removal still goes on to
        // recompute visibility.
        try {
            if (controller.adapter.itemCount > 0) {
                requireView().findViewById<RecyclerView>(R.id.recyclerViewTransactions).scrollToPosition(0)

                (requireView().findViewById<RecyclerView>(R.id.recyclerViewTransactions).layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                    0,
                    0
                )
            }
        } catch (e: Exception) {
            Logger.error(e)
        }
        // The removed item itself is also deselected; anything that is not a ServiceCategory is
        // handled as a Filter.
        if (item.value is ServiceCategory) {
            item.value.isSelected = false
        } else {
            (item.value as Filter).setSelected(false)
            if (item.value is FilterDate) {
                if (item.value.type == DateFilterType.CUSTOM) {
                    // These slots hold the copies made in onResume, so they are cleared as well
                    // when a custom date filter goes away.
                    filtersViewModel.startDateFilter.value?.isSelected = false
                    filtersViewModel.endDateFilter.value?.isSelected = false
                    filtersViewModel.lastDateFilter.value?.isSelected = false
                }
            }
        }

        // Recompute which transactions stay visible with the remaining filters
        val viewModel = transactionsViewModel
        val filterModel = filtersViewModel
        val items = viewModel.transactions.value
        val count = filterModel.filters.value?.size
        // With at least one filter left, visibility is rebuilt from the filters; with none, every
        // transaction is reset through resetVisibility.
        if (count!! > 0) {
            if (items != null) {
                // When isFilterActive(false) is true, each transaction takes the selected flag of
                // the category with the same id. A transaction whose category matches none keeps
                // its previous flag.
                if (filterModel.isFilterActive(false)) {
                    items.forEach {
                        filterModel.serviceCategories.value!!.forEach { cat ->
                            val catId = cat.id
                            if (catId == it.serviceCategory?.id) {
                                it.visible = cat.isSelected
                            }
                        }
                    }
                } else {
                    ArchiveController.resetVisibility(items)
                }

                val filterState = controller.filterState
                // Each later filter can only turn visible off, never back on, so filters combine
                // as AND. For example, a transaction kept by its category but failing one selected
                // status filter ends hidden, and one already hidden stays hidden even if its date
                // matches.
                items.forEach { transaction ->
                    val pos = filterState.filterViewModel.dateFilters.value
                    pos?.forEach {
                        if (it.isSelected) {
                            if (transaction.visible) {
                                transaction.visible =
                                    it.matches(transaction.transactionDate)
                            }
                        }
                    }

                    val status = filterState.filterViewModel.statusFilters.value
                    status?.forEach {
                        if (it.isSelected) {
                            if (transaction.visible) {
                                transaction.visible = it.type == transaction.status
                            }
                        }
                    }
                    // The selected custom date filter is applied last, under the same rule as the
                    // other filters.
                    val dateFilterPos = filterState.filterViewModel.selectedDateFilter.value
                    if (dateFilterPos != null) {
                        if (dateFilterPos.isSelected) {
                            if (transaction.visible) {
                                transaction.visible =
                                    dateFilterPos.matches(transaction.transactionDate)
                            }
                        }
                    }
                }
            }
        } else {
            if (items != null) {
                ArchiveController.resetVisibility(items)
            }
        }

        // The list is changed in place and posted again, which triggers TransactionsObserver to
        // refresh the adapter and the empty view.
        viewModel.transactions.postValue(items)
    }

    private fun updateFilters(items: List<Any>) {
        // Each supported filter becomes a chip labelled with its name, or with an empty string
        // when the name is null; values of any other type are dropped.
        val filters = items.mapNotNull {
            when (it) {
                is ServiceCategory -> NamedItem(it.name ?: "", it)
                is StatusFilter -> NamedItem(it.name ?: "", it)
                is FilterDate -> NamedItem(it.name ?: "", it)
                else -> null
            }
        }

        // The check guards against a call made before onViewCreated assigns filterAdapter.
        if (::filterAdapter.isInitialized) {
            filterAdapter.items.clear()
            filterAdapter.items.addAll(filters)
            filterAdapter.notifyDataSetChanged()
        }
    }

    private fun updateEmptyView(count: Int) {
        requireView().findViewById<View>(R.id.rv_empty_view).visibility =
            if (count == 0) View.VISIBLE else View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resetting the flag lets the next instance show the session-expired dialog again, and the
        // preset and custom date filters are cleared from the view model.
        sessionExpiredShown = false

        Receipt.reset()
        filtersViewModel.presetDateFilter.value = null
        filtersViewModel.customDateFilter.value = null
    }

    override fun onResume() {
        super.onResume()
        // Null-safe FilterDate copies are taken on each resume: start comes from the selected
        // date, end from the preset and last from the custom date, and a null source stays null.
        filtersViewModel.startDateFilter.value =
            filtersViewModel.selectedDateFilter.value?.let { FilterDate.copyOf(it) }
        filtersViewModel.endDateFilter.value =
            filtersViewModel.presetDateFilter.value?.let { FilterDate.copyOf(it) }
        filtersViewModel.lastDateFilter.value =
            filtersViewModel.customDateFilter.value?.let { FilterDate.copyOf(it) }


        // The dialog appears only when it has not been shown yet, the session holds a context and
        // SessionHelper reports the session as expired.
        if (!sessionExpiredShown && SessionHolder.instance().value.context != null &&
            SessionHelper.isSessionExpired()
        ) {
            sessionExpiredShown = true

            this.activity.showDialogWith(
                ErrorDialogConfig(
                    getString(R.string.session_expired_title),
                    getString(R.string.error_retry_generic),
                    IconType.RED_X,
                    0,
                    5
                )
            )
            // After the dialog is shown, navigation moves to the session-expired screen.
            ScreenNavigationFactory.getInstance(activity as Activity).showSessionExpired()
        }
    }

    companion object {
        /**
         * This flag is shared by all instances of the fragment.
         */
        private var sessionExpiredShown = false
    }

    class RecyclerRefresher(private val recyclerView: RecyclerView) : Runnable {
        override fun run() {
            // invalidate redraws on the current thread, and postInvalidate schedules one more
            // redraw through the view's message queue.
            recyclerView.invalidate()
            recyclerView.postInvalidate()
        }
    }

    class StatisticsClickListener(
        private val activity: FragmentActivity,
        private val fragment: TransactionsFragment
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            // The user is checked at click time, so a tap from a user who is not logged in does
            // nothing.
            if (fragment.user.isLogged) {
                ScreenNavigationFactory.getInstance(activity)
                    .showDashboard(DashboardSection.STATISTICS, StatisticsScreen(activity))
            }
        }
    }

    /**
     * The no-argument constructor gives a ratio of 0f, while parse defaults to 1f when the key is
     * missing.
     */
    class ScreenRatio private constructor(var ratio: Float) {

        private constructor() : this(0f)

        companion object {
            @JvmStatic
            @Throws(IOException::class)
            fun parse(json: String): ScreenRatio {
                val reader = JsonReader(StringReader(json))
                // Only the "sr" key is read, and every other key is skipped. For example,
                // {"sr":0.5,"x":2} gives a ratio of 0.5, and {} gives 1.
                var ratio = 1f
                try {
                    reader.beginObject()
                    while (reader.hasNext()) {
                        when (reader.nextName()) {
                            "sr" -> ratio = reader.nextDouble().toFloat()
                            else -> reader.skipValue()
                        }
                    }
                    reader.endObject()
                } finally {
                    // The reader is closed even when malformed JSON makes a reader call throw an
                    // IOException, which parse lets propagate.
                    reader.close()
                }
                return ScreenRatio(ratio)
            }
        }
    }
}
