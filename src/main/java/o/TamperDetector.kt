package o

import android.content.Context

/**
 * Tells whether the installed app has been tampered with: rebuilt as debuggable, or run with a
 * debugger attached.
 */
object TamperDetector {

    @JvmStatic
    fun isTampered(context: Context): Boolean {
        return !RuntimeChecks.checkContextState(context, 0).passed
    }
}
