package o

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

/** The activity's filters view model, shared by the movements list and its filter screens. */
object TransactionsViewModelProvider {
    @JvmStatic
    fun provideFiltersViewModel(activity: FragmentActivity) = ViewModelProvider(activity).get(FiltersViewModel::class.java)

    @JvmStatic
    fun obtainViewModel(activity: FragmentActivity) = provideFiltersViewModel(activity)

    @JvmStatic
    fun obtain(activity: FragmentActivity) = provideFiltersViewModel(activity)
}
