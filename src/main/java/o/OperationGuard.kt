package o

import android.app.Activity

/**
 * Runs a user's operation once per tap: a second tap while the first one's request is still
 * starting is dropped.
 */
object OperationGuard {
    const val DEFAULT = 0
    private var running = false

    @JvmStatic
    fun execute(type: Int, activity: Activity, showLoader: Boolean, checkSession: Boolean, silent: Boolean, operation: () -> Unit, code: Int) {
        if (running) return
        running = true
        try {
            operation()
        } finally {
            running = false
        }
    }
}
