package o

/** The amount views of the movements' balance. */
typealias AmountTextView = common.AmountView
