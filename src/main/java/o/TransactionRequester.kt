package o

import app.TransactionQuery

/** Asks the backend for a page of the card's movements (`wrapper/ncp/transactions`). */
class TransactionRequester {
    fun requestTransactions(filter: TransactionQuery, success: (CardTransactionsPage) -> Unit, error: (Throwable) -> Unit) {
        RequestSender().request(
            ApiConstants.BEARER_USER_TOKEN,
            "/vertical/vendor/wrapper/ncp/transactions/1.0.0/${filter.cardId}${filter.buildQueryString()}",
            ResponseParser(CardTransactionsPage::class.java, success, { error(Exception(it.message ?: it.errorDescription)) })
        )
    }

    /** The page of [length] movements from [from], by its position in the card's whole list. */
    fun requestPage(from: String, length: String, success: (CardTransactionsPage) -> Unit, error: (Throwable) -> Unit) {
        val cardId = SessionHolder.current().value.card?.cardId() ?: ""
        requestTransactions(TransactionQuery(cardId), { page ->
            val start = minOf(from.toInt(), page.transactions.size)
            val end = minOf(start + length.toInt(), page.transactions.size)
            success(CardTransactionsPage(ArrayList(page.transactions.subList(start, end)), page.next, page.transactions.size))
        }, error)
    }
}
