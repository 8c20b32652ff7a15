package o

/** The operations the anti-fraud evaluation checks; [value] is the name sent and the blocked page's parameter. */
enum class AntifraudOperation(val value: String) {
    DEVICE("DEVICE"),
    DEVICE_CERTIFY("DEVICE_CERTIFY"),
}

/** The anti-fraud operation under the name that the anti-fraud payload (o/AFTXPayload.kt) gives it. */
typealias TransactionAction = AntifraudOperation
