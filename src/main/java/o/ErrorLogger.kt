package o

import android.util.Log

/** Logs the errors of the network layer to Logcat. */
object ErrorLogger {
    private const val TAG = "ErrorLogger"

    /** Called before an error body is read; Logcat needs nothing set up. */
    fun prepare() {}

    @JvmStatic
    fun log(e: Throwable) {
        Log.e(TAG, e.message, e)
    }
}
