package o

/** Binds the refund reasons to the refund view model it is made with. */
class RefundViewModelBinder(val viewModel: RefundViewModel)
