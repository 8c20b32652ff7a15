package o

/** The operations the anti-fraud evaluation checks; [value] is the name sent and the blocked page's parameter. */
enum class AntifraudOperation(val value: String) {
    DEVICE("DEVICE"),
    DEVICE_CERTIFY("DEVICE_CERTIFY"),
}
