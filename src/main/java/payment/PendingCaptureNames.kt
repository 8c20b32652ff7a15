package payment

import java.util.Calendar

// The names that payment/PendingCaptureDates.kt reads: its loading state is o.LoadState's.
typealias LoadingState = o.LoadState

/** The first and last day of a date range. */
interface DateProvider {
    fun startDate(): Calendar
    fun endDate(): Calendar
}

class PendingCaptureState

class PendingCaptureDetail {
    class Builder
}
