package o

import androidx.lifecycle.Observer
import o.CardTransactionsFragment.Companion.clearFilters

/** Loads the movements again, with the filters, each time they are applied. */
class FiltersObserver(private val fragment: CardTransactionsFragment) : Observer<List<Filter?>?> {
    override fun onChanged(value: List<Filter?>?) {
        if (value != null) fragment.clearFilters()
    }
}
