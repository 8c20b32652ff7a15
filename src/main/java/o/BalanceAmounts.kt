package o

/** The available and the accounting (total) balance of the card. */
class BalanceAmounts<A, T>(val available: A, val total: T)

typealias BalanceValue = BalanceAmounts<String, String>
