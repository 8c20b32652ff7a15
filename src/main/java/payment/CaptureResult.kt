/*
 * Wraps the outcome of a capture, exposing its result text as a property.
 */
package payment

class CaptureResult(
        val result: String,
        errorCode: String,
        errorDesc: String,
        errorMsg: String
)
