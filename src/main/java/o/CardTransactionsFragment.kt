/*
 * Shows a card's transactions as a paged list, with its available and account balances and a
 * horizontal row of applied filters. onCreate obtains the view models and wires the filter,
 * balance and category ones into the transaction data source factory, then clears every filter
 * group. onViewCreated builds both lists and registers observers tied to the view lifecycle.
 * Removing an applied filter runs that group's clear and apply pair and then clearFilters, which
 * invalidates the data source and rebuilds the filter row. onDestroy sets the filter view model's
 * LiveData values to null.
 */
package o

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.BalanceObserver
import it.albelor.transactions.R

class CardTransactionsFragment : Fragment(R.layout.tps_fragment_card_transactions) {

    /**
     * Set in onViewCreated, so reading it before the view exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var transactionListAdapter: TransactionListAdapter
    /** Told the list's scroll offset (o/OffsetObserver.kt). */
    var offsetListener: OffsetListener? = null

    /**
     * Assigned in onCreate and read by the companion extension accessors.
     */
    private lateinit var cardTransactionViewModel: PagedTransactionsViewModel
    private lateinit var balanceViewModel: BalanceViewModel
    private lateinit var filtersViewModel: FiltersViewModel
    private lateinit var transactionCategoryVM: TransactionCategoriesViewModel

    /**
     * Nullable and set in onViewCreated, so setBalances does nothing while these are still null.
     */
    private var availableBalanceView: AmountTextView? = null
    private var accountBalanceView: AmountTextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let {
            // The filter and category view models are obtained with the activity, while the two
            // below come from this fragment's own ViewModelProvider.
            filtersViewModel = TransactionsViewModelProvider.provideFiltersViewModel(it)
            transactionCategoryVM = TransactionCategoryProvider.provideViewModel(it)
            FiltersSetup.Loader(it, filtersViewModel)
        }
        balanceViewModel = ViewModelProvider(this).get(BalanceViewModel::class.java)
        cardTransactionViewModel = ViewModelProvider(this).get(PagedTransactionsViewModel::class.java)

        // The data source factory reads filters, balance and categories through these references,
        // so they are set before any page is loaded.
        cardTransactionViewModel.dataSourceFactory.filtersViewModel = filtersViewModel
        cardTransactionViewModel.dataSourceFactory.balanceViewModel = balanceViewModel
        cardTransactionViewModel.dataSourceFactory.transactionCategoriesViewModel = transactionCategoryVM

        // Clears all four filter groups so every creation of this screen starts unfiltered.
        filtersViewModel.clearSimpleFilter()
        filtersViewModel.clearStandardDateFilter()
        filtersViewModel.clearCustomDateFilter()
        filtersViewModel.clearStatusFilter()

        // Loads only when no value is present yet, so categories already held by the view model
        // are not fetched again.
        if (transactionCategoryVM.categories.value == null) {
            CategoriesLoader().loadCategories(transactionCategoryVM, null)
        }
        if (transactionCategoryVM.subcategories.value == null) {
            CategoriesLoader().loadSubcategories(transactionCategoryVM, null)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().also {
            AnalyticsScreen.CARD_TRANSACTIONS.apply {
                // firebaseAnalytics is nullable, so the screen is reported only when the tracker
                // holds an instance.
                CoreComponent.instance.analyticsTracker.firebaseAnalytics?.setCurrentScreen(it, screenName, null)
            }
        }

        availableBalanceView = view.findViewById(R.id.available_balance_value)
        accountBalanceView = view.findViewById(R.id.account_balance_value)

        // A new adapter is created each time the view is created.
        transactionListAdapter = TransactionListAdapter(TransactionClickHandler(this))

        view.findViewById<RecyclerView>(R.id.card_transactions_applied_filters_rv).apply {
            this.layoutManager = LinearLayoutManager(this@CardTransactionsFragment.context, LinearLayoutManager.HORIZONTAL, false)
        }

        addAppliedFilters()

        view.findViewById<RecyclerView>(R.id.card_transactions_rv).apply {
            this.layoutManager = LinearLayoutManager(this@CardTransactionsFragment.context)
        }
        view.findViewById<RecyclerView>(R.id.card_transactions_rv).apply {
            this.adapter = transactionListAdapter
        }
        view.findViewById<RecyclerView>(R.id.card_transactions_rv).apply {
            // With no item animator, list updates are applied without change animations.
            this.itemAnimator = null
        }
        // Tells the RecyclerView that its own size does not depend on the adapter contents.
        view.findViewById<RecyclerView>(R.id.card_transactions_rv).setHasFixedSize(true)
        // Keeps up to 20 off-screen item views before they are recycled.
        view.findViewById<RecyclerView>(R.id.card_transactions_rv).setItemViewCacheSize(20)

        // transactions is nullable; when it is null no observer is registered and the list stays
        // empty.
        cardTransactionViewModel.transactions?.observe(viewLifecycleOwner) { transactionListAdapter.submitList(it) }
        cardTransactionViewModel.networkState?.observe(viewLifecycleOwner, TransactionsObserver(this))
        // All observers use viewLifecycleOwner, so they are removed with the view and are not
        // added twice when the view is recreated.
        filtersViewModel.filtersChanged.observe(viewLifecycleOwner, FiltersObserver(this))
        transactionCategoryVM.categories.observe(viewLifecycleOwner, TransactionCategoriesObserver(this))
        transactionCategoryVM.subcategories.observe(viewLifecycleOwner, TransactionCategoriesObserver(this))
        balanceViewModel.balance.observe(viewLifecycleOwner, BalanceObserver(this))
    }

    /**
     * Needs the view to exist; each call installs a new AppliedFilterAdapter built from the
     * current appliedFilters().
     */
    private fun addAppliedFilters() {
        view!!.findViewById<RecyclerView>(R.id.card_transactions_applied_filters_rv).apply {
            this.adapter = AppliedFilterAdapter(
                filtersViewModel.appliedFilters(),
                { filter ->
                    (view!!.findViewById<RecyclerView>(R.id.card_transactions_applied_filters_rv).adapter as? AppliedFilterAdapter)?.also { adapter ->
                        filtersViewModel.apply {
                            // The removed filter's type decides which clear and apply pair runs;
                            // date filters are further split by STANDARD or CUSTOM, and any other
                            // type runs no pair, though the list is still refreshed.
                            when (filter) {
                                is SimpleFilter -> {
                                        clearSimpleFilter()
                                        applySimpleFilter()
                                    }
                                is DateFilterItem -> {
                                    when {
                                        filter.type == DateFilterType.STANDARD -> {
                                                clearStandardDateFilter()
                                                applyStandardDateFilter()
                                            }
                                        filter.type == DateFilterType.CUSTOM -> {
                                                clearCustomDateFilter()
                                                applyCustomDateFilter()
                                            }
                                    }
                                }
                                is StatusFilter -> {
                                        clearStatusFilter()
                                        applyStatusFilter()
                                    }
                            }
                            // Replaces the items with the recomputed applied filters and redraws
                            // the row.
                            adapter.also {
                                    it.items = this.appliedFilters()
                                    it.notifyDataSetChanged()
                                }
                        }
                    }
                    // Runs after the lookup above even when the adapter cast gives null, so the
                    // data source is reloaded in either case.
                    clearFilters()
                }
            )
        }
        // Redraws the row with the adapter just installed.
        view!!.findViewById<RecyclerView>(R.id.card_transactions_applied_filters_rv).adapter?.notifyDataSetChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Casting assumes each of these properties is a MutableLiveData at runtime.
        filtersViewModel.apply {
            (selectedSimpleFilters as MutableLiveData<List<Filter>?>).value = null
            (appliedSimpleFilters as MutableLiveData<List<Filter?>?>).value = null
            (selectedStandardDateFilter as MutableLiveData<List<Filter>?>).value = null
            (appliedStandardDateFilter as MutableLiveData<List<Filter?>?>).value = null
            (selectedCustomDateFilter as MutableLiveData<List<Filter?>?>).value = null
            (appliedCustomDateFilter as MutableLiveData<List<Filter?>?>).value = null
            (selectedStatusFilters as MutableLiveData<List<Filter?>?>).value = null
            (appliedStatusFilters as MutableLiveData<List<Filter?>?>).value = null
            (filtersChanged as MutableLiveData<List<Filter?>?>).value = null
        }
    }

    // Accessors used by the observer and click handler classes of this screen.
    companion object {
        @JvmStatic
        fun o.CardTransactionsFragment.getFiltersViewModel(): FiltersViewModel {
            return filtersViewModel
        }

        @JvmStatic
        fun o.CardTransactionsFragment.getCardTransactionViewModel(): PagedTransactionsViewModel {
            return cardTransactionViewModel
        }

        @JvmStatic
        fun o.CardTransactionsFragment.getTransactionCategoriesViewModel(): TransactionCategoriesViewModel {
            return transactionCategoryVM
        }

        @JvmStatic
        fun o.CardTransactionsFragment.setBalances(balances: BalanceAmounts<String, String>) {
            val balanceAvailable = balances.available
            val balanceTotal = balances.total
            availableBalanceView?.setFormattedAmount(balanceAvailable)
            accountBalanceView?.setFormattedAmount(balanceTotal)
        }

        // Passes the current filters to the data source, reloads it and rebuilds the applied filters list.
        @JvmStatic
        fun o.CardTransactionsFragment.clearFilters() {
                    // Sets the factory's filter view model again before reloading.
                    this.cardTransactionViewModel.dataSourceFactory.filtersViewModel = this.filtersViewModel
                    // Invalidating the current data source makes the paged list load again; when
                    // sourceLiveData holds no value nothing is invalidated.
                    this.cardTransactionViewModel.dataSourceFactory.sourceLiveData.value?.invalidate()
                    // Rebuilds the applied filters row to match the filters now in effect.
                    this.addAppliedFilters()
            }
    }
}
