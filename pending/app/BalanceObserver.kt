package app

import androidx.lifecycle.Observer

internal class BalanceObserver<T>(private val fragment: TransactionsFragment) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // Every emitted value is cast to Balance, so a null or other type here throws.
        TransactionsFragment.setBalance(fragment, value as Balance)
    }
}
