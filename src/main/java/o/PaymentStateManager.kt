package o

/** The payment's steps as the analytics see them: the step reached last, and a step's failure ([PaymentTracker]). */
class PaymentStateManager {
    enum class Action { PAYMENT_VERIFY, SNAP_AND_PAY }

    companion object {
        val instance get() = PaymentTracker.instance
    }
}
