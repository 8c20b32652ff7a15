package o

import android.util.Log

/**
 * The monitor that every runtime check reports to. A report never stops the app: it is logged and
 * kept (the last [MAX_REPORTS]) so it can be read back.
 */
class ThreatReporter private constructor() {

    /** One report: the id of the calling method, the tagged code, what the check sent. */
    class Report(val methodId: Int, val code: Long, val payload: Any?, val extra: Any?)

    private val kept = ArrayDeque<Report>()

    val reports: List<Report>
        @Synchronized get() = kept.toList()

    @Synchronized
    fun report(methodId: Int, code: Long, payload: Any?, extra: Any?) {
        if (kept.size == MAX_REPORTS) {
            kept.removeFirst()
        }
        kept.addLast(Report(methodId, code, payload, extra))
        Log.w(TAG, "check $methodId failed: code 0x${java.lang.Long.toHexString(code)} $payload")
    }

    companion object {
        private const val TAG = "ThreatReporter"
        const val MAX_REPORTS = 100
        private val instance = ThreatReporter()

        @JvmStatic
        fun getInstance(): ThreatReporter = instance
    }
}
