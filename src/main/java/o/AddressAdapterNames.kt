package o

// The address list's names for the runtime stack check that its rows run and report.

/** An address of the single-choice list, the [index]-th candidate; [selected] is changed in place by its row. */
class SelectableAddress(val index: Int, val address: String?, var selected: Boolean = false)

object CaptureManagementDispatcher {
    fun getNativeStackTrace(size: Int, allowed: Int): StackCheckResult = RuntimeChecks.checkStack(size, allowed)
}

fun StackCheckResult.metadataId() = expected()
fun StackCheckResult.itemId() = actual()
fun StackCheckResult.svelte() = source()
fun StackCheckResult.distanceTo() = caller()
fun StackCheckResult.think() = callee()
fun StackCheckResult.isOmnidirectional() = signature()
fun StackCheckResult.armsAdapter() = location()
fun StackCheckResult.isVolatile() = trace()

typealias EventPayload = CheckReport

object EventLogger {
    fun get(): ThreatReporter = ThreatReporter.getInstance()
}

fun ThreatReporter.log(methodId: Int, code: Long, payload: Any?, extra: Any?) = report(methodId, code, payload, extra)
