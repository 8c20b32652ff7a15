/*
 * Builds a LiveData paged list of card transactions from a data-source factory. Through
 * LiveDataExtractor, it exposes the load state of whichever source the factory last published.
 */
package o

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import java.util.concurrent.Executors

class PagedTransactionsViewModel:ViewModel() {

    val dataSourceFactory = CardTransactionsDataSourceFactory()
    val networkState = Transformations.switchMap(dataSourceFactory.sourceLiveData, LiveDataExtractor)

    val transactions:LiveData<PagedList<CardTransaction>>

    // A dedicated pool of 5 threads for page fetches; it is shut down when the view model is cleared.
    private val customExecutor = Executors.newFixedThreadPool(5)

    init {
        // Pages hold 100 items, and fetching starts once the list is within 100 items of its
        // loaded end. No null placeholders are used for unloaded rows.
        val config = PagedList.Config.Builder()
            .setEnablePlaceholders(false)
            .setPrefetchDistance(100)
            .setPageSize(100).build()
        transactions = LivePagedListBuilder(dataSourceFactory, config)
                .setFetchExecutor(customExecutor)
                .build()
    }

    override fun onCleared() {
        super.onCleared()
        customExecutor.shutdown()
    }

}
