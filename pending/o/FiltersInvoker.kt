/*
 * Copies the fragment's filters view model onto its data source factory, then invalidates the
 * current data source, if one exists, so the list reloads.
 */
package o

import kotlin.jvm.internal.Lambda

internal class FiltersInvoker(private val fragment: TransactionsFragment) : Lambda<Unit>(0), () -> Unit {
    override fun invoke(): Unit {
        TransactionsFragment.getViewModel(fragment).dataSourceFactory.filtersViewModel = TransactionsFragment.getFiltersViewModel(fragment)
        TransactionsFragment.getViewModel(fragment).dataSourceFactory.dataSourceLiveData.getValue()?.invalidate()
        return Unit
    }

}
