/*
 * Runs integrity checks and turns the returned code into one status passed to reportResult.
 */
package app

import androidx.lifecycle.LifecycleCoroutineScope

internal fun reportCropRectResult(
    checker: DeviceIntegrityChecker,
    scope: LifecycleCoroutineScope,
    callback: (DeviceIntegrityChecker.Status, Int?) -> Unit
) {
    val result = MethodLookupHelper.runChecks(object : MethodLookupHelper.Callback {
        // Reports COMPROMISED whenever runChecks invokes this callback.
        override fun run() { DeviceIntegrityChecker.reportResult(scope, DeviceIntegrityChecker.Status.COMPROMISED, null, callback) }
    })
    // Zero maps to OK. A code with bit 0x10 set, e.g. 0x13, maps to DEBUGGER_CONNECTED. Any other
    // code, e.g. 0x03, maps to ERROR with that code attached.
    if (result == 0) {
        DeviceIntegrityChecker.reportResult(scope, DeviceIntegrityChecker.Status.OK, null, callback)
    } else if ((result and 0x10) != 0) {
        // bit 0x10 of the check result flags an attached debugger
        DeviceIntegrityChecker.reportResult(scope, DeviceIntegrityChecker.Status.DEBUGGER_CONNECTED, null, callback)
    } else {
        DeviceIntegrityChecker.reportResult(scope, DeviceIntegrityChecker.Status.ERROR, result, callback)
    }
}
