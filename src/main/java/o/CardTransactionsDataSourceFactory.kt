package o

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

/**
 * Makes the card movements' paged source with the screen's filters, balance and categories; each
 * new source is published in [sourceLiveData] (invalidating it reloads the list).
 */
class CardTransactionsDataSourceFactory : DataSource.Factory<Int, CardTransaction>() {
    var filtersViewModel: FiltersViewModel? = null
    var balanceViewModel: BalanceViewModel? = null
    var transactionCategoriesViewModel: TransactionCategoriesViewModel? = null

    val sourceLiveData = MutableLiveData<TransactionDataSource.CardTransactionDataSource>()

    override fun create(): DataSource<Int, CardTransaction> {
        val source = TransactionDataSource.CardTransactionDataSource(filtersViewModel, balanceViewModel, transactionCategoriesViewModel)
        sourceLiveData.postValue(source)
        return source
    }
}
