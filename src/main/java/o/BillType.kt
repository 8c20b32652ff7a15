package o

/** The kinds of bill a payment starts from. */
enum class BillType : payment.SessionOpener.Feature, payment.SenderCallbackFlowDispatcher.SessionFeature {
    STANDARD_BILL, POSTAL_BILL, PAGO_BOLLO
}
