package o

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData

internal object BankTransfersExtractor : Function<PagedDataSource, LiveData<LoadingState>> {

    override fun apply(input: PagedDataSource): LiveData<LoadingState> {
        // Throws ClassCastException if the source is not a BankTransfersDataSource.
        return (input as BankTransfersDataSource).bankTransfers
    }
}
