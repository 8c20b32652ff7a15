package o

/** An entry of the 3-D Secure SDK's EMVCo log (o/EmvLogger.java): its code and message. */
class EmvLog {
    class Entry(@JvmField val code: Int, @JvmField val message: String?)
}
