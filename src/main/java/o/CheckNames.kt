package o

// The names of the native check's callback (o/c.java): its base, the probe that asks whether the
// native side is to be called, and the native side's answer.

/** The base of the check's classes. */
open class CheckBase

class CheckRequests {
    /** A request of the native check, one kind per class. */
    class Probe
}

/** The check's gate: the code that a passed check leaves, and whether a probe skips the native side (it never does). */
object IntegrityGate {
    const val expectedResult = 0

    @JvmStatic
    fun check(probe: CheckRequests.Probe) = false
}

/** The native side's answer: a handle whose low word is its code. */
class NativeResult(val handle: Long) {
    companion object {
        @JvmStatic
        fun fromHandle(handle: Long) = NativeResult(handle)

        @JvmStatic
        fun toCode(result: NativeResult) = result.handle.toInt()
    }
}
