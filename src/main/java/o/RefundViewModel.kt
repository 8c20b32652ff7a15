/*
 * A RequestSender whose secondary constructor ignores its source and delegates to the no-argument
 * constructor.
 */
package o

class RefundViewModel() : RequestSender() {
    constructor(refundViewModel: RefundViewModelSource) : this()
}
