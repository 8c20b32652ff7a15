package app

import androidx.lifecycle.Observer
import o.BalanceValue
import o.CardTransactionsFragment
import o.CardTransactionsFragment.Companion.setBalances

internal class BalanceObserver(private val fragment: CardTransactionsFragment) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // Every emitted value is cast to BalanceValue, so a null or other type here throws.
        fragment.setBalances(value as BalanceValue)
    }
}
