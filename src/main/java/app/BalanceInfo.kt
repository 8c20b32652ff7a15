package app

/** The card's balance as the balance answer gives it (amounts as text, e.g. "250.00"). */
class BalanceInfo(
    val availableBalance: String? = null,
    val accountingBalance: String? = null,
    val currency: String? = null,
)
