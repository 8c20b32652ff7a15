package o

import android.os.SystemClock
import android.util.Log

/**
 * The app's performance traces (a receipt's lookup, a scan and its errors): a trace runs from its
 * start to its stop, with its attributes and counters; a stopped trace is written to the log
 * (firebase-perf, which would collect them, is not served here).
 */
class TraceManager private constructor() {

    enum class Trace { DIGITAL_RECEIPT, DIGITAL_RECEIPT_SCAN, DIGITAL_RECEIPT_SCAN_ERROR, DIGITAL_RECEIPT_MANUAL }

    enum class Metric { DIGITAL_RECEIPT_SCAN_ERROR }

    enum class Attribute { MESSAGE }

    private class Running(val start: Long) {
        val attributes = HashMap<String, String>()
        val metrics = HashMap<String, Long>()
    }

    private val running = HashMap<Trace, Running>()

    @Synchronized
    fun startTrace(trace: Trace) {
        running[trace] = Running(SystemClock.elapsedRealtime())
    }

    @Synchronized
    fun stopTrace(trace: Trace) {
        val done = running.remove(trace) ?: return
        Log.d(TAG, "$trace ${SystemClock.elapsedRealtime() - done.start} ms ${done.attributes} ${done.metrics}")
    }

    /** Counts one more [metric] on [trace], when it runs; [name] is the trace as the caller names it. */
    @Synchronized
    fun incrementMetric(trace: Trace, metric: Metric, name: Trace) {
        running[trace]?.metrics?.merge(metric.name, 1L, Long::plus)
    }

    @Synchronized
    fun putAttribute(attribute: Attribute, value: String, trace: Trace) {
        running[trace]?.attributes?.put(attribute.name, value)
    }

    companion object {
        private const val TAG = "TraceManager"

        @JvmStatic
        val instance = TraceManager()
    }
}
