package app

/** The card's balance as the balance answer gives it (amounts as text, e.g. "250.00"), read as [o.AccountBalance]. */
typealias BalanceInfo = o.AccountBalance
