package o

// The summary's saved QR code for a logged-in user (o/CaptureReadCallback.kt, o/CaptureCompleteAction.kt) under
// the names that those callbacks give the save's answer and the QR code's change at the backend.
typealias SafeStoreResponse = app.TRechargeStoreQrDataResponse

/** The summary's data, which the saved QR code holds. */
val ImageCaptureViewModel.receiptToken: MobileTopUpData get() = request

/** The callback whose completion action this is. */
internal val CaptureReadCallback.owner get() = captureRead

/** The request is over: the summary no longer waits for its answer. */
fun RechargeSummaryView.Companion.onRequestCompleted(summary: RechargeSummaryView) {
    summary.resultWrapper.awaitingResponse = false
}

/** Changes the saved QR code [qrCodeGenerationId] to [qrCodeContent] for the user [crsmId] (NetworkRequest.updateQrCodeData): true once changed. */
fun ReceiptCaptureTask.execute(crsmId: String, qrCodeGenerationId: String?, qrCodeContent: MobileTopUpData, onResponse: (Boolean) -> Unit, onFailure: (Any?) -> Unit) =
    NetworkRequest().updateQrCodeData(crsmId, qrCodeGenerationId.orEmpty(), qrCodeContent, onResponse, onFailure)
