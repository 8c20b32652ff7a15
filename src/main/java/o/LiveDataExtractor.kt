/*
 * Returns the load-state LiveData of a card-transaction data source, so it can serve as a
 * switchMap function for transaction paging.
 */
package o

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData

internal object LiveDataExtractor : Function<TransactionDataSource.CardTransactionDataSource, LiveData<LoadState>> {
    override fun apply(input: TransactionDataSource.CardTransactionDataSource): LiveData<LoadState> {
        return input.state
    }
}
