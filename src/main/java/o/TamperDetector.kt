package o

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Debug

/**
 * Tells whether the installed app has been tampered with: rebuilt as debuggable, or run with a
 * debugger attached.
 */
object TamperDetector {

    @JvmStatic
    fun isTampered(context: Context): Boolean {
        val debuggable = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        return debuggable || Debug.isDebuggerConnected()
    }
}
