package app

/** A card movements query: the card, the period (yyyy-MM-dd) and the sign (T: all, D: debits, C: credits). */
class TransactionsRequest(val cardId: String, val dateFrom: String, val dateTo: String, val type: String = "T")
