package app

/** A favourite top-up's summary, as its delete button ([CaptureResultClickListener]) names it. */
internal typealias ChargeDetailFragment = o.FastChargeSummaryFragment

internal val o.FastChargeSummaryFragment.Companion.selectedCharge get() = o.FastChargeSummaryFragment.rechargeDetails

typealias ReceiptCaptureTask = o.ReceiptCaptureTask

/** Deletes the favourite top-up [chargeId] ([NetworkRequest.deleteFavourite]). */
fun o.ReceiptCaptureTask.performRequest(chargeId: Long?, onResponse: (Boolean) -> Unit, onFailure: (ApiError) -> Unit) =
    NetworkRequest().deleteFavourite(chargeId, onResponse, onFailure)
