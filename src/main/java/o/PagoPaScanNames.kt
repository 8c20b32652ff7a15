package o

import it.albelor.helpers.utils.Logger
import it.albelor.paymentsection.R
import scanner.CaptureFlags

/** The pagoPA scanner's names for the camera scanner and its errors. */
typealias CaptureController = scanner.CameraFragment
typealias CameraError = scanner.ErrorType
/** The details that an error sheet may add to its message: the backend's error. */
typealias ErrorExtras = ErrorInfo

/** The scanner's capture, and what its header tells. */
val CaptureController.flags: CaptureFlags? get() = cameraFragment
val CaptureController.views get() = feedbackViews

/** The capture waits ([CaptureFlags.pending]) while a message or the permission's settings are shown. */
var CaptureFlags.waitingForPermission: Boolean
    get() = pending
    set(value) {
        pending = value
    }

/** With the capture waiting, holds the camera while a message shows. */
fun CaptureController.start() = pauseCamera()

/** Lets the camera read again (a waiting capture resumes). */
fun CaptureController.stop() = resumeCamera()

/** What a scanned or typed notice can't be paid for, with its message. */
enum class ManualPaymentErrorType(val message: Int) {
    BARCODE_NOT_SUPPORTED(R.string.pago_pa_barcode_not_supported),
    PARTNER_NOT_FOUND(R.string.pago_pa_partner_not_found),
    BARCODE_LENGTH_ERROR(R.string.pago_pa_barcode_length_error),
    UNAVAILABLE_ON_APP(R.string.pago_pa_unavailable_on_app),
    // a bill's verify that failed, or answered -4 (payment/PaymentFlow.kt)
    GENERIC_ERROR(R.string.generic_error),
    RESULT_MINUS_4(R.string.generic_error)
}

/** The app's error log, under the device report's name: code, message, cause. */
object AppLogger {
    fun getInstance() = this

    fun error(code: String, message: String?, cause: Throwable?) = Logger.error("$code $message", cause)
}
