/*
 * Holds the transaction list's adapter and filter store, and fills a FiltersViewModel with default
 * filters on construction, leaving any filter already set untouched. Date filters end at today's
 * end and start at FilterStore.monthsAgo of 1, 3, 6 and 12. The custom and period filters run from
 * today's start to the moment of construction, and status filters cover OK, CANCELED and KO.
 * TransactionHandler starts a payment and routes its outcome to PaymentSuccessHandler or
 * PaymentErrorHandler.
 */
package o

import android.app.Activity
import android.content.Context
import archive.FilterDate
import archive.FiltersViewModel
import archive.ServiceCategoriesViewModel
import archive.Transaction
import archive.TransactionsViewModel
import archive.StatusFilter as StatusItem
import archive.TransactionListAdapter as TransactionsAdapter
import o.DateFilterType as FilterType
import it.albelor.base.controllers.LoaderController
import java.util.ArrayList
import java.util.Calendar

class TransactionsHelper(val context: Context, filtersViewModel: FiltersViewModel) {

    /**
     * Must be assigned before assignServiceCategories runs with loaded transactions, or reading it
     * throws.
     */
    lateinit var adapter: TransactionsAdapter
    lateinit var filterStore: FilterStore

    /**
     * When invoked with a transaction, it shows the loader and asks a new PaymentService to pay
     * that transaction's spPaymTransId. Both outcome handlers receive this instance and reach the
     * helper through surfaces and the activity through activity.
     */
    class TransactionHandler(internal val surfaces: TransactionsHelper, internal val activity: Activity) : Function1<Transaction, Unit> {
        override fun invoke(transaction: Transaction) {
            LoaderController.showLoader()
            val paymentService = PaymentService()
            paymentService.pay(transaction.spPaymTransId, PaymentService.SuccessCallback(PaymentSuccessHandler(this)), PaymentService.ErrorCallback(PaymentErrorHandler(this))) //Paga
        }

    }

    /**
     * Sets each transaction's serviceCategory to the first category whose id equals its
     * categoryId, or to null when none matches. Transactions without a categoryId are skipped, and
     * nothing changes while categories are null. The adapter is notified only when transactions
     * are loaded.
     */
    fun assignServiceCategories(transactionsViewModel: TransactionsViewModel, serviceCategoriesViewModel: ServiceCategoriesViewModel) {
        val transactions = transactionsViewModel.transactions.value
        val categories = serviceCategoriesViewModel.categories.value
        if (transactions != null) {
            transactions.forEach {
                if (categories != null) {
                    it.categoryId?.let { categoryId ->
                        val category = serviceCategoriesViewModel.categories.value?.firstOrNull { serviceCategory -> serviceCategory.id == categoryId }
                        it.serviceCategory = category
                    }
                }
            }

            // Update list adapter
            adapter.notifyDataSetChanged()
        }
    }

    init {
        filterStore = FilterStore(filtersViewModel)
        // End and start of today
        val todaysToDate = Calendar.getInstance()
        // For example, at 10:15 this becomes the same day at 23:59:59; milliseconds keep their
        // current value, because this set call leaves them unchanged.
        todaysToDate.set(todaysToDate.get(Calendar.YEAR), todaysToDate.get(Calendar.MONTH), todaysToDate.get(Calendar.DAY_OF_MONTH), 23, 59, 59)
        val todaysFromDate = Calendar.getInstance()
        // Today at 00:00:00; start of the custom, period and custom-period filters below.
        todaysFromDate.set(todaysFromDate.get(Calendar.YEAR), todaysFromDate.get(Calendar.MONTH), todaysFromDate.get(Calendar.DAY_OF_MONTH), 0, 0, 0)

        // Initialize filters
        if (filterStore.filtersViewModel.dateFilters.value == null) {
            // Seeded only while unset, so values already in the view model persist when the helper
            // is created again.
            filterStore.filtersViewModel.dateFilters.value = arrayListOf(
                    FilterDate("", false, null, FilterType.STANDARD, FilterStore.monthsAgo(1), todaysToDate),
                    FilterDate("", false, null, FilterType.STANDARD, FilterStore.monthsAgo(3), todaysToDate),
                    FilterDate("", false, null, FilterType.STANDARD, FilterStore.monthsAgo(6), todaysToDate),
                    FilterDate("", false, null, FilterType.STANDARD, FilterStore.monthsAgo(12), todaysToDate)
            )
        }
        if (filterStore.filtersViewModel.customFilter.value == null) {
            // Custom, period and custom-period filters all start from the start of today up to the
            // current moment.
            filterStore.filtersViewModel.customFilter.value = FilterDate("", false, null, FilterType.CUSTOM, todaysFromDate, Calendar.getInstance())
        }
        if (filterStore.filtersViewModel.periodFilter.value == null) {
            // The custom, period and custom-period filters all receive the same todaysFromDate
            // object as their start, while each gets its own end Calendar.
            filterStore.filtersViewModel.periodFilter.value = FilterDate("", false, null, FilterType.CUSTOM, todaysFromDate, Calendar.getInstance())
        }
        if (filterStore.filtersViewModel.customPeriodFilter.value == null) {
            filterStore.filtersViewModel.customPeriodFilter.value = FilterDate("", false, null, FilterType.CUSTOM, todaysFromDate, Calendar.getInstance())
        }
        if (filterStore.filtersViewModel.statusFilter.value == null) {
            filterStore.filtersViewModel.statusFilter.value = arrayListOf(
                    StatusItem("", false, null, TransactionStatus.OK),
                    StatusItem("", false, null, TransactionStatus.CANCELED),
                    StatusItem("", false, null, TransactionStatus.KO)
            )
        }
    }

    companion object {
        @JvmStatic
        fun makeVisible(transactions: ArrayList<Transaction>) {
            transactions.forEach {
                it.visible = true
            }
        }
    }
}
