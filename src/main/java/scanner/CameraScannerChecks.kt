/*
 * Gives camera-scanner names to a runtime stack check and its report. CameraLevelFactory runs the
 * check, the extension functions read the result's fields, and target reads a report's payload.
 * openApplicationSettings forwards its arguments to the reporter.
 */
package scanner

import o.CheckReport
import o.RuntimeChecks
import o.StackCheckResult
import o.ThreatReporter

/** The camera scanner's names for the runtime stack check that its builder runs and reports. */
typealias CaptureRequest = CheckReport
typealias StopCameraOperations = ThreatReporter

object CameraLevelFactory {
    /**
     * Passes size and allowed unchanged to RuntimeChecks.checkStack.
     */
    fun create(size: Int, allowed: Int): StackCheckResult = RuntimeChecks.checkStack(size, allowed)
}

fun StackCheckResult.start() = expected()
fun StackCheckResult.end() = actual()
fun StackCheckResult.range3() = source()
fun StackCheckResult.range4() = caller()
fun StackCheckResult.range5() = callee()
fun StackCheckResult.range6() = signature()
fun StackCheckResult.range7() = location()
fun StackCheckResult.range8() = trace()

val CheckReport.target: List<Any?> get() = payload

/**
 * Forwards all four arguments unchanged to report.
 */
fun ThreatReporter.openApplicationSettings(methodId: Int, code: Long, payload: Any?, extra: Any?) = report(methodId, code, payload, extra)
