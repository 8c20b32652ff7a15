package o

import o.CardTransactionsFragment.Companion.clearFilters

/** The movements list's retry, after a failed load: loads the list again. */
class TransactionClickHandler(private val fragment: CardTransactionsFragment) : () -> Unit {
    override fun invoke() = fragment.clearFilters()
}
