package o

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData

internal object LiveDataExtractor : Function<PagedDataSource, LiveData<LoadingState>> {
    override fun apply(input: PagedDataSource): LiveData<LoadingState> {
        // Throws ClassCastException if the factory produces any other PagedDataSource.
        return (input as CardTransactionsDataSource).transactions
    }
}
