package o

/** A row of a paged movements list: the card movement. */
typealias TransactionEntry = CardTransaction
