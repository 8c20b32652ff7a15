/*
 * Returns the loading-state LiveData of a bank-transfers data source, so it can serve as a
 * switchMap function.
 */
package o

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData

internal object BankTransfersExtractor : Function<BankTransfersDataSource, LiveData<LoadingState>> {

    override fun apply(input: BankTransfersDataSource): LiveData<LoadingState> {
        return input.bankTransfers
    }
}
