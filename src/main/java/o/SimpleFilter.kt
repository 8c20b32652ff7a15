package o

/** An amount bound of the movements' filters (0.0: no bound). */
typealias SimpleFilter = app.FilterCardTransactionAmount

typealias FilterCardTransactionAmount = app.FilterCardTransactionAmount
