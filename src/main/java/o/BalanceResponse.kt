package o

/** A card's balance as the backend gives it (amounts as text). */
class BalanceResponse {
    var availableBalance: String = "0"
    var accountingBalance: String = "0"

    /** The available balance as a number. */
    val amount: Double get() = availableBalance.toDouble()
}
