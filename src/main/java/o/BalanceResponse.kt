package o

/** The card's balance as the backend gives it (`wrapper/ncp/balance`). */
class BalanceResponse(val availableBalance: String = "", val accountingBalance: String = "")
