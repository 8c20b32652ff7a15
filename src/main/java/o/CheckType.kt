package o

/** The check kinds that the probes name in their reports (CheckReport's kind), one bit each. */
object CheckType {
    const val RUNTIME = 1
    const val STACK = 1
    const val DETAILED = 1
    const val DEVICE = 4
    const val PACKAGE = 8
    const val PAIR = 8
    const val PROCESS = 16
    const val CERTIFICATE = 64
    const val KEYED = 64
    const val COMPONENT = 64
    const val CONTEXT = 128
    const val ENVIRONMENT = 256
}
