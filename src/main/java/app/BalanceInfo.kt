package app

/** The card's balance as the balance answer gives it (amounts as text, e.g. "250.00"): the first commit's [o.AccountBalance]. */
typealias BalanceInfo = o.AccountBalance
