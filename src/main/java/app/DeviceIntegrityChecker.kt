package app

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The device's integrity check. */
object DeviceIntegrityChecker {
    /** What the check found. */
    enum class Status { OK, COMPROMISED, DEBUGGER_CONNECTED, ERROR }

    /** Hands [status] and its error code to [callback] in [scope] (a lifecycle scope: on the main thread). */
    fun reportResult(scope: CoroutineScope, status: Status, errorCode: Int?, callback: (Status, Int?) -> Unit) {
        scope.launch { invokeCropRectCallback(callback, status, errorCode) }
    }
}
