package app

import android.util.Log

/**
 * Reports an error that a caller caught and goes on from: it is logged.
 */
object ErrorReporter {
    private const val TAG = "ErrorReporter"

    @JvmStatic
    fun report(e: Exception) {
        Log.e(TAG, e.message, e)
    }
}
