package o

import androidx.lifecycle.MutableLiveData

class BankTransfersDataSourceFactory : PagedDataSource.Factory<Int, BankTransfer>() {
    /**
     * Holds only the latest source, which is replaced on each create call.
     */
    private lateinit var bankTransfersDataSource: BankTransfersDataSource

    @JvmField
    val dataSourceLiveData = MutableLiveData<KeyedPagedDataSource<BankTransfer>>()

    // Each call builds a fresh source and publishes it to observers.
    final override fun create(): PagedDataSource<Int, BankTransfer> {
        bankTransfersDataSource = BankTransfersDataSource()
        // postValue works from any thread, but observers may see only the last of several quick
        // posts.
        dataSourceLiveData.postValue(bankTransfersDataSource)
        return bankTransfersDataSource
    }
}
