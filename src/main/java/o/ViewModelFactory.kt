/*
 * Hands out view models tied to a FragmentActivity. The archive's filters, service categories and
 * transactions view models come from ViewModelProvider on the activity, so every screen of that
 * activity gets the same instance of each. The other methods delegate to these or wrap them.
 */
package o

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

/** The view models that the screens of one activity share. */
object ViewModelFactory {
    /**
     * Delegates to TransactionFiltersModel.from; get makes the same call under a shorter name.
     */
    @JvmStatic
    fun getFilterViewModel(activity: FragmentActivity): FilterViewModel = TransactionFiltersModel.from(activity)

    @JvmStatic
    fun get(activity: FragmentActivity): FilterViewModel = getFilterViewModel(activity)

    // the archive's
    @JvmStatic
    fun createFiltersViewModel(activity: FragmentActivity) = ViewModelProvider(activity).get(archive.FiltersViewModel::class.java)

    @JvmStatic
    fun createServiceCategoriesViewModel(activity: FragmentActivity) = ViewModelProvider(activity).get(archive.ServiceCategoriesViewModel::class.java)

    // ... under the archive filters screen's names
    @JvmStatic
    fun createViewModel(activity: FragmentActivity) = archive.FilterScreenModel(createFiltersViewModel(activity))

    /**
     * Returns the same instance as createServiceCategoriesViewModel.
     */
    @JvmStatic
    fun createDefaultResolution(activity: FragmentActivity) = createServiceCategoriesViewModel(activity)

    /**
     * Returns the activity's archive TransactionsViewModel through createTransactionsViewModel.
     */
    @JvmStatic
    fun createIoExecutor(activity: FragmentActivity) = createTransactionsViewModel(activity)

    @JvmStatic
    fun createTransactionsViewModel(activity: FragmentActivity) = ViewModelProvider(activity).get(archive.TransactionsViewModel::class.java)
}
