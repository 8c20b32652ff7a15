/*
 * Feeds a paged list with the card's bank transfers: load fetches the first page, sync fetches
 * later ranges, and each request posts loading, then loaded or failed, to bankTransfers.
 */
package o

import androidx.lifecycle.MutableLiveData

/**
 * The card's past bank transfers, page by page (`/wrapper/ncp/bankTransfers/{cardId}`);
 * [bankTransfers] holds the state of the last request.
 */
class BankTransfersDataSource : RequestHandler<CtBankTransferTransaction>() {
    val bankTransfers = MutableLiveData<LoadState>()
    /**
     * The total from the last answer; it is 0 until one arrives.
     */
    private var total = 0

    override fun load(params: Request, callback: Callback<CtBankTransferTransaction>) =
        request(0, params.pageSize) { page -> callback.onPage(page.transactions, 0, page.total) }

    override fun sync(params: SyncRequest, callback: SyncCallback<CtBankTransferTransaction>) {
        // Nothing is fetched past the last known total, nor before the first answer.
        if (params.fromIndex >= total) return
        // The limit is the range's length: the range from 20 to 40 asks for offset 20, limit 20.
        request(params.fromIndex, params.toIndex - params.fromIndex) { page -> callback.onSynced(page.transactions) }
    }

    private fun request(offset: Int, limit: Int, onPage: (BankTransferTransactionsResponse) -> Unit) {
        bankTransfers.postValue(LoadState.loading())
        // Without a card the path carries an empty card id.
        val cardId = SessionHolder.current().value.card?.cardId() ?: ""
        RequestSender().request(
            ApiConstants.BEARER_USER_TOKEN,
            "/vertical/vendor/wrapper/ncp/bankTransfers/1.0.0/$cardId?offset=$offset&limit=$limit",
            ResponseParser(BankTransferTransactionsResponse::class.java, { page ->
                total = page.total
                // The page reaches the list before loaded is posted.
                onPage(page)
                bankTransfers.postValue(LoadState.loaded())
            }, { error -> bankTransfers.postValue(LoadState(LoadState.Status.FAILED, error.message ?: error.errorDescription)) })
        )
    }
}
