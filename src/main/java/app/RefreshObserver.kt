/*
 * Triggers TransactionsFragment.refresh only when the emitted value is true; false or null is
 * ignored.
 */
package app

import androidx.lifecycle.Observer

internal class RefreshObserver<T>(private val fragment: TransactionsFragment) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        if ((value as Boolean?) == true) {
            TransactionsFragment.refresh(fragment)
        }
    }
}
