/*
 * Response holder wrapping an optional list of SessionCaptureCallback entries.
 */
package o

data class TRechargePANListResponse(val result: ArrayList<SessionCaptureCallback>? = null)
