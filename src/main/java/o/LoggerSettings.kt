package o

/** The 3-D Secure logger's settings, read afresh for each entry by o/EmvLogger.java: where entries go. */
class LoggerSettings {
    @JvmField val destination: String = "logcat"
}
