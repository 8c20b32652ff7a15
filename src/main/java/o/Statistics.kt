/*
 * Drives the statistics section's screens. One fragment lets the user pick a period. Another loads
 * categories, then per-category amounts, and lists them with a total. An adapter shows removable
 * selected-filter labels. Both fragments get the FilterViewModel from ViewModelFactory with their
 * activity, so both read the same period filter. StatisticsFragment chains its work: onCreate
 * sends the categories request, the categories observer in onCreateView sends the statistics
 * request, and the statistics observer builds the list and total. Errors from either request
 * arrive through the view models' error LiveData, are shown, and are then cleared.
 */
package o


import app.AmountFormatter
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import it.albelor.base.controllers.LoaderController
import it.albelor.statistics.R
import it.albelor.transactions.R as TransactionsR
import java.lang.ref.WeakReference
import java.util.ArrayList

/**
 * Holds no state of its own and only groups the nested fragments and adapter.
 */
class Statistics {
    /**
     *  Period filters screen of the statistics section
     */
    class StatisticsFiltersFragment : Fragment() {
        /**
         * Assigned only inside the context block of onCreateView, and used there as the apply
         * button's click listener.
         */
        private lateinit var controller: FilterController

        /**
         * Wires the five period buttons and the apply button to one FilterController, then marks
         * the button that matches the stored period.
         */
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
            val view = inflater.inflate(R.layout.fragment_statistics_filters, container, false)
            activity?.also {
                // Firebase analytics screen view event
                AppState.instance.analyticsManager.analytics?.setCurrentScreen(
                    it,
                    AnalyticsScreen.TREND_FILTER.screenName,
                    null
                )
            }
            // The context is cast to FragmentActivity, so hosting this fragment elsewhere would
            // throw here.
            context?.also { context ->
                val filterViewModel = ViewModelFactory.getFilterViewModel(context as FragmentActivity)
                val filterController = FilterController(activity, filterViewModel)
                controller = filterController

                // Indexes 0 to 4 stand for 1 month, 3 months, 6 months, 1 year and all; the when
                // block below depends on this order.
                val buttons = arrayOf<Button?>(
                    view?.findViewById(R.id.filters_date_1_m),
                    view?.findViewById(R.id.filters_date_3_m),
                    view?.findViewById(R.id.filters_date_6_m),
                    view?.findViewById(R.id.filters_date_1_y),
                    view?.findViewById(R.id.filters_date_all)
                )
                // Buttons go into the controller's list in array order, and entries that are null
                // are added too.
                for (button in buttons) {
                    filterController.buttons.add(button)
                    button?.setOnClickListener(filterController)
                }

                // Mark the current period as selected, all months when none is set
                when (filterController.filterViewModel.periodFilter.value) {
                    // For example, a stored LAST_3_MONTHS selects buttons[1], the 3-month button.
                    PeriodFilterType.LAST_MONTH -> buttons[0]?.isSelected = true
                    PeriodFilterType.LAST_3_MONTHS -> buttons[1]?.isSelected = true
                    PeriodFilterType.LAST_6_MONTHS -> buttons[2]?.isSelected = true
                    PeriodFilterType.LAST_12_MONTHS -> buttons[3]?.isSelected = true
                    PeriodFilterType.ALL -> buttons[4]?.isSelected = true
                    // When no period has been set yet, the "all" button is selected, the same as
                    // for ALL.
                    null -> buttons[4]?.isSelected = true
                }

                // Apply starts disabled; nothing in this method enables it.
                val applyButton = view?.findViewById<Button>(R.id.filters_apply_button)
                applyButton?.setOnClickListener(controller)
                applyButton?.isEnabled = false
            }
            // Without a context, the view is returned with no listeners and no selection.
            return view
        }
    }

    /**
     *  Statistics screen: amounts per category for the selected period
     */
    class StatisticsFragment : Fragment() {
        //////////////////////////////////// ~* // Vars
        private lateinit var statisticsController: StatisticsController
        /**
         * These three lateinit view models are assigned in onCreate only when activity is
         * non-null, but onCreateView and onDestroy read them without a check.
         */
        private lateinit var statisticsViewModel: StatisticsViewModel
        private lateinit var categoriesViewModel: CategoriesViewModel
        private lateinit var filterViewModel: FilterViewModel
        /**
         * Combines the loaded categories with the statistics into the adapter's data.
         */
        private val categoryState = CategoryState()
        /**
         * The weak reference is what gets handed to AppContextHolder, so the holder alone does not
         * keep the context from being collected.
         */
        private var contextRef: WeakReference<Context>? = null

        ///////////////////////////////////// ~* // Lifecycle
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Captures the context available at onCreate.
            contextRef = WeakReference(context)

            val w = AppContextHolder.getInstance()
            w.contextReference = contextRef

            // Built with a possibly null activity; used later for showError and as the context for
            // the period labels.
            statisticsController =
                StatisticsController(
                    activity
                )
            // Records that the trends section has been visited.
            AppState.instance.visitedSections
                .add(AppSection.TRENDS)
            activity?.also { activity ->
                // Firebase analytics screen view event
                AppState.instance
                    .analyticsManager
                    .analytics?.setCurrentScreen(
                        activity,
                        AnalyticsScreen.TREND_LIST.screenName,
                        null
                    )

                // The categories and statistics view models are scoped to this fragment, while the
                // filter view model comes from the activity-wide factory.
                categoriesViewModel =
                    ViewModelProvider(this)[CategoriesViewModel::class.java]
                statisticsViewModel = ViewModelProvider(this)[StatisticsViewModel::class.java]
                filterViewModel = ViewModelFactory.getFilterViewModel(activity)

                // The loader is hidden on the first error or when statistics arrive; a successful
                // categories response alone leaves it showing.
                LoaderController.showLoader()
                // Fetch categories
                val statisticsService = StatisticsService()
                // The callbacks use postValue, which works from any thread, so they need not run
                // on the main thread.
                val request: ApiRequest<Array<Category>> =
                    ApiRequest(
                        Array<Category>::class.java,
                        CategoryDeserializer(),
                        { data: Array<Category> ->
                            categoriesViewModel.categories.postValue(arrayListOf(*data))
                        },
                        { error: RequestError ->
                            categoriesViewModel.error.postValue(error)
                        }
                    )
                // Categories are requested with the application token; statistics below use the
                // user token.
                statisticsService.sendRequest(
                    ApiConstants.BEARER_APPLICATION_TOKEN,
                    "/vertical/ixmetor/wrapper/categories/1.0.0",
                    request
                )
            }
        }

        // UI binding
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
            = inflater
                .inflate(R.layout.fragment_statistics, container, false)
                ?.apply {
                    // Init statistics filter range drop-down
                    (this.findViewById<TextView>(R.id.filter_txt))?.text = getString(R.string.all_months_movements)

                    // Listen errors
                    categoriesViewModel.error.observe(viewLifecycleOwner) {
                        // The null check is needed because setting the value to null after
                        // handling notifies this observer again.
                        if (it != null) {
                            LoaderController.hideLoader()

                            statisticsController.showError(it)
                            // Clearing the error stops it from being shown again when an observer
                            // re-attaches.
                            categoriesViewModel.error.value = null
                        }
                    }
                    statisticsViewModel.error.observe(viewLifecycleOwner) {
                        if (it != null) {
                            LoaderController.hideLoader()

                            statisticsController.showError(it)
                            statisticsViewModel.error.value = null
                        }
                    }
                    // Fetch the statistics of the user once the categories are loaded
                    categoriesViewModel.categories.observe(viewLifecycleOwner) {
                        // Categories are null before the first response and after the reset in
                        // onDestroy.
                        if (it != null) {
                            val userId = UserSession.instance.user?.userId
                            val statisticsService = StatisticsService()
                            // The period is read once, when categories arrive, and falls back to
                            // ALL when unset; the periodFilter observer below only changes the
                            // label.
                            val periodFilterType = filterViewModel.periodFilter.value ?: PeriodFilterType.ALL
                            val request: ApiRequest<Array<CategoryStatistics>> =
                                ApiRequest(
                                    Array<CategoryStatistics>::class.java,
                                    CategoryStatisticsDeserializer(),
                                    { data: Array<CategoryStatistics> ->
                                        statisticsViewModel.statistics.postValue(arrayListOf(*data))
                                    },
                                    { error: RequestError ->
                                        statisticsViewModel.error.postValue(error)
                                    }
                                )
                            // The period's value is sent as the range query parameter, with the
                            // user id in the path.
                            statisticsService.sendRequest(
                                ApiConstants.BEARER_USER_TOKEN,
                                "/vertical/ixmetor/wrapper/payments/1.0.0/$userId?range=${periodFilterType.value}",
                                request
                            )
                        }
                    }
                    activity?.also { activity ->
                        statisticsViewModel.statistics.observe(viewLifecycleOwner) {
                            // Null emissions, such as the onDestroy reset, are skipped.
                            it?.also { s ->
                                LoaderController.hideLoader()
                                // A new adapter is built on each emission. It merges the current
                                // categories value with the statistics, and a row click opens
                                // details for that row.
                                view?.findViewById<RecyclerView>(R.id.rvCategories)
                                    ?.adapter =
                                    CategoryStatisticsAdapter(
                                        requireContext(),
                                        categoryState.mergeWithStatistics(
                                            categoriesViewModel.categories.value,
                                            s
                                        )
                                    ) { statisticsData -> showDetails(statisticsData) }
                                // The layout manager is also replaced on each emission.
                                view?.findViewById<RecyclerView>(R.id.rvCategories)
                                    ?.layoutManager = LinearLayoutManager(activity)

                                // Update total amount value
                                var total = 0.0f
                                // Sums every amount, including zero or negative ones; for example,
                                // 12.5 and 7.5 give a total of 20.0.
                                for (statistics in s) {
                                    total += statistics.amount
                                }

                                // Formats the total as text, then passes a "," separator and two
                                // pixel sizes, xlarge first and small second, to the span
                                // formatter.
                                val formattedAmount = AmountSpanFormatter.format(
                                    AmountFormatter.format(total, false),
                                    ",",
                                    dimensions()
                                )
                                view?.findViewById<TextView>(R.id.total_amount_value)
                                    ?.text = formattedAmount
                            }
                        }
                    }
                    // Update the period label when the filter changes
                    filterViewModel.periodFilter.observe(viewLifecycleOwner) { periodFilterType ->
                        if (periodFilterType != null) {
                            // If the controller has no context, the label is set to an empty
                            // string.
                            view?.findViewById<TextView>(R.id.filter_txt)?.text =
                                statisticsController.context?.let {
                                    when (periodFilterType) {
                                        PeriodFilterType.LAST_MONTH -> it.getString(R.string.last_m)
                                        PeriodFilterType.LAST_3_MONTHS -> it.getString(R.string.last_3_m)
                                        PeriodFilterType.LAST_6_MONTHS -> it.getString(R.string.last_6_m)
                                        PeriodFilterType.LAST_12_MONTHS -> it.getString(R.string.last_12_m)
                                        PeriodFilterType.ALL -> it.getString(R.string.all_months_movements)
                                        else -> it.getString(R.string.all_months_movements)
                                    }
                                } ?: ""
                        }
                    }
                }

        // Reset the observed data
        override fun onDestroy() {
            // The null checks in the observers skip these resets, so an observer that sees them
            // does nothing.
            super.onDestroy()

            // All four values are cleared so these view model instances hold no stale data or
            // error if they are observed again.
            statisticsViewModel.statistics.value = null
            statisticsViewModel.error.value = null
            categoriesViewModel.categories.value = null
            categoriesViewModel.error.value = null
        }

        //////////////////////////////////// ~* // Utils
        private fun dimensions() =
            arrayListOf(
                requireContext().resources.getDimensionPixelSize(R.dimen.body_text_xlarge),
                requireContext().resources.getDimensionPixelSize(R.dimen.body_text_small)
            )

        /**
         * Passes the title and the category id, as a string, to the statistics details
         * destination.
         */
        private fun showDetails(item: CategoryStatistics) {
            Navigator
                .from(requireActivity())
                .navigate(
                    Destination.STATISTICS_DETAILS_FRAGMENT,
                    null,
                    item.title,
                    item.categoryId.toString()
                )
        }
    }

    ////////////////////////////////////////// ~1 // Selected filters list
    class SelectedFiltersAdapter :
        RecyclerView.Adapter<RecyclerView.ViewHolder>(),
        ItemLabelProvider {
        /**
         * Each pair holds a label and its filter value. Assigning a new list does not call any
         * notify method on its own.
         */
        var items: ArrayList<Pair<String, Any>> = arrayListOf()
        /**
         * Called after the item has been removed and the removal notified.
         */
        var onRemove: ((Pair<String, Any>) -> Unit)? = null

        override fun getItemCount(): Int = items.size

        /**
         * The label is the pair's first element.
         */
        override fun getItemLabel(position: Int): String
            = items[position].first

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
            = parent
                .context
                .run {
                    // Inflated without attaching to the parent, because RecyclerView attaches the
                    // row itself.
                    LayoutInflater
                        .from(this)
                        .inflate(
                            TransactionsR.layout.row_selected_filter_item,
                            parent,
                            false
                        )
                        .let(::ViewHolder)
                }

        /**
         * The pair is stored as the label's tag, so a click removes the item by value rather than
         * by a bound position that earlier removals may have made stale.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)
            = (holder as ViewHolder)
                .let { viewHolder ->
                    viewHolder.label.text = items[position].first
                    viewHolder.label.tag = items[position]

                    // Pair equality compares both elements, so duplicate pairs remove the first
                    // match. For example, with items [a, b, c], clicking b removes index 1,
                    // notifies removal at 1, then calls onRemove(b).
                    viewHolder.itemView.setOnClickListener {
                        (viewHolder.label.tag as? Pair<String, Any>)
                            ?.also { filter ->
                                items.indexOf(filter).also {
                                    // The item may already be gone after a repeated click
                                    if (it >= 0) {
                                        items.removeAt(it)
                                        notifyItemRemoved(it)

                                        // Listeners see the list with the item already removed.
                                        onRemove?.invoke(filter)
                                    }
                                }
                            }
                    }
                }

        /**
         * Looks up the label view once per holder instead of once per bind.
         */
        class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
            val label: TextView = itemView.findViewById(TransactionsR.id.filter_label_selected)
        }
    }
}
