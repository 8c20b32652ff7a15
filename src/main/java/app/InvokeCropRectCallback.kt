/*
 * Passes the status and optional error code straight to the callback.
 */
package app

internal fun invokeCropRectCallback(
    callback: (DeviceIntegrityChecker.Status, Int?) -> Unit,
    status: DeviceIntegrityChecker.Status,
    errorCode: Int?
) {
    callback.invoke(status, errorCode)
}
