package o

// The names under which the archive's payment detail (its receipt) and its row click name the app's classes.

/** A payment of the archive, as its receipt reads it. */
typealias PaymentResponse = app.TransactionDetail

/** The receipt of a payment that the archive opens (the receipt's data; [TransactionDetailData.isFromTransactionList]). */
typealias PaymentNotification = app.TransactionDetailData

/** The archive's filters, under the names of its first controller (TransactionsHelper). */
val archive.FiltersViewModel.customFilter get() = customDateFilter
val archive.FiltersViewModel.periodFilter get() = presetDateFilter
val archive.FiltersViewModel.customPeriodFilter get() = selectedDateFilter
val archive.FiltersViewModel.statusFilter get() = statusFilters

/** The archive's list, told that a payment was read again. */
fun archive.TransactionListAdapter.save(response: PaymentResponse) = notifyDataSetChanged()

/**
 * The controller of a dialog: it takes the result of its bottom sheet (o/DialogResultHandler.java,
 * o/ControllerResultForwarder.java); the archive's helper shows its error dialog through it.
 */
interface DialogController {
    fun onResult(result: DialogResult)

    companion object {
        fun showError(activity: android.app.Activity?, config: ErrorDialogConfig) = DialogHelper.showError(activity, config)
    }
}

/** What a dialog's bottom sheet hands its controller; no file reads a member of it. */
class DialogResult
typealias DialogData = ErrorDialogConfig

/** The analytics, as the archive's row click tracks the receipt it opens. */
typealias Tracking = AnalyticsManager
typealias Tracker = AnalyticsManager

val AnalyticsManager.Companion.factory: AnalyticsManager.Companion get() = this

fun AnalyticsManager.Companion.get(activity: android.app.Activity?): FirebaseTracker = instance.tracker

fun AnalyticsManager.Companion.show(tracker: FirebaseTracker, event: TrackingEvent) = tracker.trackEvent(event, "")

/** The one-argument function of package o's Java callbacks (o/DialogResultHandler.java): the shared one. */
interface UnaryFunction : shared.UnaryFunction
