package o

// The names of the native check's callback (o/c.java): its base, the probe that asks whether the
// native side is to be called, and the native side's answer.

/** The base of the check's classes. */
open class CheckBase

class CheckRequests {
    /** A request of the native check, one kind per class. */
    class Probe
}

/** Lets a kind of probe through to the native side once a process; a later one reads the code already kept. */
object IntegrityGate {
    /** The code that a passed check leaves (the check's callback resets it to 0). */
    @JvmField
    val expectedResult = 0

    private val asked = HashSet<Class<*>>()

    /** Whether this kind of probe was already asked for. */
    @JvmStatic
    @Synchronized
    fun check(probe: CheckRequests.Probe): Boolean = !asked.add(probe.javaClass)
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
