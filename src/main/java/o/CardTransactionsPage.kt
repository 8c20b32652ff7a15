package o

/**
 * One page of card movements as the backend gives it: the movements, the link of the next page
 * (its `queryContinueDate` is the cursor) and, where known, how many there are in all.
 */
class CardTransactionsPage(
    val transactions: ArrayList<CardTransaction> = ArrayList(),
    val next: String? = null,
    val total: Int = 0
)
