package app

import androidx.lifecycle.Observer

internal class CategoriesObserver<T>(private val fragment: TransactionsFragment) : Observer<Any?> {
    // Hands the categories view model to the paged state and reloads the list
    override fun onChanged(value: Any?) {
        // The categories model is set before reload so the reloaded pages use the current
        // categories.
        TransactionsFragment.pagedViewModel(fragment).run {
            pagedState.categoriesViewModel =
                TransactionsFragment.categoriesViewModel(fragment)
            TransactionsFragment.pagedViewModel(fragment).pagedState.items.value?.reload()
        }
    }
}
