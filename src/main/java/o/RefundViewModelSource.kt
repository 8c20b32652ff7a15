package o

/** The source a refund view model can be made from. */
interface RefundViewModelSource
