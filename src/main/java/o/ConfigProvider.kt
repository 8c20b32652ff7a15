/*
 * Shows one category's statistics details: the fragment reads the category id from its arguments,
 * labels the period filter, shows a loader and asks StatisticsService to fill
 * StatisticsDetailsViewModel. Two observers react to that view model. The details observer sums
 * the amounts into a total, keeps only the selected period and fills a header list and a months
 * list. The error observer hides the loader and opens a dialog. filterViewModel is assigned from
 * the activity before the filter label reads it.
 */
package o


import app.AmountFormatter
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import it.albelor.base.controllers.LoaderController
import it.albelor.statistics.R

class ConfigProvider : Fragment() {

  private lateinit var detailsViewModel: StatisticsDetailsViewModel
  internal lateinit var filterViewModel: FilterViewModel

  internal lateinit var controller: DetailsController
  internal val categoryListUtils = CategoryListUtils

  /**
   * Replaced in onViewCreated by the "category_id" argument, which may be null; the request at the
   * end of onViewCreated passes it with a non-null assertion.
   */
  private var categoryId: String? = ""

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.fragment_statistics_details, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Built here so DetailsErrorObserver can take its context when showing dialogs.
    controller = DetailsController(context)
    arguments?.let {
      categoryId = it.getString("category_id")
    }

    activity?.let {
      filterViewModel = FilterViewModelFactory.get(it)
      val analyticsHolder = AnalyticsProvider.lazyInstance().value.analyticsHolder
      analyticsHolder.setCurrentScreenIfPresent(
          it,
          ScreenNames.TREND_DETAIL.screenName,
      )
    }

    detailsViewModel = ViewModelProvider(this).get(StatisticsDetailsViewModel::class.java)
    // Both observers are bound to the view lifecycle and stop receiving updates once the view is
    // destroyed; the loader shown next is hidden only by one of them.
    detailsViewModel.errorLiveData.observe(viewLifecycleOwner, DetailsErrorObserver(this))
    detailsViewModel.detailsLiveData.observe(viewLifecycleOwner, DetailsObserver(this))
    LoaderController.showLoader()

    // No label is set while the filter has no value; any filter outside the listed cases falls
    // back to the all-months text.
    filterViewModel.filter.value?.let {
      requireView().findViewById<TextView>(R.id.filter).text =
          when (it) {
            PeriodFilter.LAST_MONTH -> requireContext().getString(R.string.last_m)
            PeriodFilter.LAST_3_MONTHS -> requireContext().getString(R.string.last_3_m)
            PeriodFilter.LAST_6_MONTHS -> requireContext().getString(R.string.last_6_m)
            PeriodFilter.LAST_12_MONTHS -> requireContext().getString(R.string.last_12_m)
            PeriodFilter.ALL -> requireContext().getString(R.string.all_months_movements)
            else -> {
              requireContext().getString(R.string.all_months_movements)
            }
          }
    }

    StatisticsService().getDetails(detailsViewModel, categoryId!!)
  }

  /**
   * Casts each value to ArrayList<DetailItem>; a null value is ignored and leaves the loader
   * visible.
   */
  private class DetailsObserver(private val provider: ConfigProvider) : Observer<Any> {
    override fun onChanged(it: Any?) {
      if (it != null) {
        val list = it as ArrayList<DetailItem>
        provider.context?.let { context ->
          LoaderController.hideLoader()
          // The total sums the amounts of every item, not only the selected period, and is
          // formatted with "," and the two pixel sizes from resize.
          val totalValue =
              AmountFormatter.format(
                  AmountUtils.toAmount(list.fold(0f) { acc, item -> acc + item.amount }, false),
                  ",",
                  resize(provider)
              )
          provider.requireView().findViewById<TextView>(R.id.total_amount_value).text = totalValue
          // "all" or an empty filter value shows the last 24 months
          val lastMonth: String =
              (provider.filterViewModel.filter.value ?: PeriodFilter.ALL)
                  .value
                  .let { if (it == "all" || it.isEmpty()) "24" else it }
          val selectedTransactions = ArrayList<DetailItem>()
          // Keeps only the last lastMonth entries of the list. With 10 items and "6", i runs 4..9;
          // if the list is shorter than the month count, the whole list is kept.
          for (i in maxOf(0, list.size - lastMonth.toInt())..list.size - 1) {
            selectedTransactions.add(list[i])
          }

          // This manager only supplies its orientation to the manager actually installed on
          // header_recycler below.
          val horizontalLayoutManager = LinearLayoutManager(provider.context)
          horizontalLayoutManager.orientation = RecyclerView.HORIZONTAL
          provider.view
              ?.findViewById<RecyclerView>(R.id.header_recycler)
              ?.let {
                it.layoutManager =
                    LinearLayoutManager(
                        provider.context,
                        horizontalLayoutManager.orientation,
                        false
                    )
              }
          provider.view?.findViewById<RecyclerView>(R.id.header_recycler)?.let {
            it.adapter = HeaderAdapter(context, selectedTransactions)
          }

          // Scrolls the header to its last item, the newest of the kept entries.
          provider.view?.findViewById<RecyclerView>(R.id.header_recycler)?.let {
            val adapter = provider.view?.findViewById<RecyclerView>(R.id.header_recycler)?.adapter
            it.smoothScrollToPosition(adapter!!.itemCount - 1)
          }

          // The months list uses the same trimmed entries, passed through
          // categoryListUtils.reversedPositive, with a vertical LinearLayoutManager set
          // afterwards.
          provider.view?.findViewById<RecyclerView>(R.id.rvMonths)?.let {
            it.adapter = MonthsAdapter(context, provider.categoryListUtils.reversedPositive(selectedTransactions))
          }

          provider.view?.findViewById<RecyclerView>(R.id.rvMonths)?.let {
            it.layoutManager = LinearLayoutManager(provider.activity)
          }
        }
      }
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  /**
   * The loader is hidden for any value, but a dialog appears only while the controller still has a
   * context. A null value gets an empty first text and the generic error message; otherwise the
   * response's description and message are used, with "" for missing fields.
   */
  private class DetailsErrorObserver(private val provider: ConfigProvider) : Observer<Any?> {
    override fun onChanged(it: Any?) {
      val errorResponse = it as ErrorResponse?
      LoaderController.hideLoader()
      provider.controller.context?.let { mContext ->
        if (errorResponse != null) {
          StillCaptureFlow.showDialog(
              mContext as Activity,
              ErrorDialogConfig(
                  errorResponse.description ?: "", errorResponse.message ?: "", IconType.NONE, 0, 0
              )
          )
        } else {
          StillCaptureFlow.showDialog(
              mContext as Activity,
              ErrorDialogConfig(
                  "", mContext.getString(R.string.generic_error), IconType.NONE, 0, 0
              )
          )
        }
      }
    }
  }


  companion object {
    @JvmStatic
    private fun resize(provider: ConfigProvider): ArrayList<Int> {
      return ListUtils.toArrayList(
          provider.resources.getDimensionPixelSize(R.dimen.body_text_xlarge),
          provider.resources.getDimensionPixelSize(R.dimen.body_text_small)
      )
    }
  }
}
