package o

/** The prepaid card's balance, as the bank transfer's screens ask for it: the card client's (its cardBalance). */
typealias BalanceService = ExcludedSupportedSizesQuirk

/** The answer, or null with the error. */
fun ExcludedSupportedSizesQuirk.getBalance(cardId: String, callback: (BalanceResponse?, Any?) -> Unit) = cardBalance(cardId, callback)

fun ExcludedSupportedSizesQuirk.readUserBalance(cardId: String, callback: (BalanceResponse?, Any?) -> Unit) = cardBalance(cardId, callback)
