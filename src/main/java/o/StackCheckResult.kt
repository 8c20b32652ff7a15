package o

/**
 * A call-stack check: how many frames of a hooking framework sit on the stack (allowed: the
 * expected count), and where the checked call came from.
 */
class StackCheckResult(
    expected: Int,
    actual: Int,
    private val frame: StackTraceElement?,
    private val stack: Array<StackTraceElement>
) : CheckResult(expected, actual, frame?.toString() ?: "") {

    fun source(): String = frame?.fileName ?: ""

    fun caller(): String = frame?.className ?: ""

    fun callee(): String = frame?.methodName ?: ""

    fun signature(): String = if (frame == null) "" else "${frame.className}.${frame.methodName}"

    fun location(): String = if (frame == null) "" else "${frame.fileName}:${frame.lineNumber}"

    fun trace(): String = stack.take(TRACE_FRAMES).joinToString(" < ")

    /** The six details, in the order the reports carry them. */
    fun detailList(): List<String> = listOf(source(), caller(), callee(), signature(), location(), trace())

    companion object {
        const val TRACE_FRAMES = 8
    }
}
