/*
 * Sends the movements query under the user's bearer token through the inherited request call: the
 * card goes in the path, and the period and sign go in the query string.
 */
package app

import o.ApiConstants
import o.ApiError
import o.RequestSender
import o.ResponseParser

/** The card movements client: the movements of a card in a period, newest first. */
class TransactionsService : RequestSender() {

    /**
     * An answer without a transactions field reaches onSuccess as an empty list.
     */
    fun getTransactions(request: TransactionsRequest, onSuccess: (ArrayList<Transaction>) -> Unit, onError: (ApiError) -> Unit) =
        request(
            ApiConstants.BEARER_USER_TOKEN,
            "/vertical/ixmetor/wrapper/ncp/transactions/1.0.0/${request.cardId}?dateFrom=${request.dateFrom}&dateTo=${request.dateTo}&sign=${request.type}",
            ResponseParser(Movements::class.java, { onSuccess(it.transactions ?: arrayListOf()) }, { onError(it) }),
        )

    class Movements(val transactions: ArrayList<Transaction>? = null)
}
