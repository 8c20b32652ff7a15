package o

import android.content.Context
import android.util.Log

/**
 * The monitor that every runtime check reports to. A report never stops the app: it is logged and
 * kept (the last [MAX_REPORTS]) so it can be read back.
 */
class ThreatReporter private constructor() {

    /** One report: the id of the calling method, the tagged code, what the check sent. */
    class Report(val methodId: Int, val code: Long, val payload: Any?, val extra: Any?)

    private val kept = ArrayDeque<Report>()

    /** The package the monitor was started for, and whether the app is in the foreground. */
    var packageName: String? = null
        private set
    var foreground = false
        private set

    /** Starts monitoring for the app of [context]; [key] and [channel] name the app's monitor. */
    fun start(context: Context, key: String?, channel: String?, methodId: Int) {
        packageName = context.packageName
        Log.i(TAG, "monitor started for $packageName by $methodId (${key?.length ?: 0}/${channel?.length ?: 0})")
    }

    fun resume(context: Context) {
        foreground = true
    }

    fun pause(context: Context) {
        foreground = false
    }

    val reports: List<Report>
        @Synchronized get() = kept.toList()

    @Synchronized
    fun report(methodId: Int, code: Long, payload: Any?, extra: Any?) {
        if (kept.size == MAX_REPORTS) {
            kept.removeFirst()
        }
        kept.addLast(Report(methodId, code, payload, extra))
        Log.w(TAG, "check $methodId failed (${if (foreground) "foreground" else "background"}): code 0x${java.lang.Long.toHexString(code)} $payload")
    }

    companion object {
        private const val TAG = "ThreatReporter"
        const val MAX_REPORTS = 100
        private val instance = ThreatReporter()

        @JvmStatic
        fun getInstance(): ThreatReporter = instance
    }
}
