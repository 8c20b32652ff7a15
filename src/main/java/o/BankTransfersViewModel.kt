/*
 * Builds a LiveData paged list of bank-transfer transactions from a data-source factory. It also
 * exposes the loading state of whichever data source the factory last published, switching sources
 * through BankTransfersExtractor. Pages are fetched on the view model's own pool instead of the
 * paging library's default executor.
 */
package o

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import java.util.concurrent.Executors

class BankTransfersViewModel : ViewModel() {

    val source: BankTransfersDataSourceFactory = BankTransfersDataSourceFactory()

    val bankTransfersLiveData = Transformations.switchMap(
            source.dataSourceLiveData,
            BankTransfersExtractor)

    val pagedBankTransfers: LiveData<PagedList<CtBankTransferTransaction>>

    // Each view model creates its own 5-thread fetch pool, shut down when it is cleared.
    private val customExecutor = Executors.newFixedThreadPool(5)

    init {
        // Pages hold 100 items, and the next page is requested once the list is within 100 items
        // of its loaded end. Unloaded rows get no null placeholders.
        val config = PagedList.Config.Builder()
                .setEnablePlaceholders(false)
                .setPrefetchDistance(100)
                .setPageSize(100).build()
        pagedBankTransfers = LivePagedListBuilder(source, config)
                .setFetchExecutor(customExecutor)
                .build()
    }

    override fun onCleared() {
        super.onCleared()
        customExecutor.shutdown()
    }
}
