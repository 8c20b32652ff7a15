/*
 * Builds paging data sources of bank transfer transactions keyed by Int and posts each new one to
 * a LiveData, so observers can reach the source the pager currently uses.
 */
package o

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

class BankTransfersDataSourceFactory : DataSource.Factory<Int, CtBankTransferTransaction>() {
    private lateinit var bankTransfersDataSource: BankTransfersDataSource

    @JvmField
    val dataSourceLiveData = MutableLiveData<BankTransfersDataSource>()

    // Each call builds a fresh source and publishes it to observers.
    final override fun create(): DataSource<Int, CtBankTransferTransaction> {
        bankTransfersDataSource = BankTransfersDataSource()
        // postValue hands the value to the main thread later, so observers may see the new source
        // after create() has already returned it.
        dataSourceLiveData.postValue(bankTransfersDataSource)
        return bankTransfersDataSource
    }
}
