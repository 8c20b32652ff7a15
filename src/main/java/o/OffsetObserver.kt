/*
 * Forwards each observed value, cast to ListOffset, to the fragment's offset listener when one is
 * set.
 */
package o

import androidx.lifecycle.Observer

internal class OffsetObserver<T>(private val fragment: TransactionsFragment) : Observer<T> {
    override fun onChanged(t: T) {
        val state = t.let { it as ListOffset }
        fragment.offsetListener?.onOffsetChanged(state)
    }
}
