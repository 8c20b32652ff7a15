package o

/** The bill SDK's payment under way. */
object BillFlow {
    /** The payment handed to the bill SDK: its kind of bill and its checkout data. */
    class PaymentInfo(val sessionFeature: SessionFeature?, val paymentContainer: PaymentContainer)
}
