package receipt

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import it.albelor.helpers.utils.KeyboardUtils
import it.albelor.paymentsection.R
import o.AnalyticsManager
import o.DialogHelper
import o.ErrorDialogConfig
import o.FieldErrorHelper
import o.FirebaseTracker
import o.Navigator
import o.TraceManager
import o.UserSession

/** The typed receipt's names for the app's parts: the form's fields, the receipt's lookup and its result. */
typealias ValidatedTextInputLayout = o.FieldLayout
typealias FieldValidator = FieldErrorHelper
typealias CameraXLambdas = KeyboardUtils
typealias BottomInfo = ErrorDialogConfig
typealias ManualReceiptScreen = o.ScreenName
typealias ReceiptEvent = app.AnalyticsEvent
typealias ReceiptCaptureTask = o.ReceiptCaptureTask
typealias TransactionResponse = app.TransactionDetail
typealias TransactionOutcome = o.TransactionStatus
typealias ReceiptError = o.ErrorResponse
typealias ReceiptResult = app.TransactionDetailData
typealias LiveDataHolder = o.ReceiptDataHolder

/** A form that opens hides the keyboard of the screen before it. */
fun KeyboardUtils.setup(activity: Activity) = hideKeyboard(activity)

fun Activity.showDialog(info: BottomInfo) = DialogHelper.show(this, info)

/** The date's label is red while a part of the date (day, month, year) is empty. */
fun FieldErrorHelper.clearFields(context: Context?, label: TextView, day: TextView, month: TextView, year: TextView, root: View?) {
    val missing = listOf(day, month, year).any { TextUtils.isEmpty(it.text) }
    context?.let { label.setTextColor(ContextCompat.getColor(it, if (missing) R.color.receipt_field_error else R.color.receipt_field_label)) }
}

/** The app's analytics, as the screen logs its screen and events. */
object Session {
    fun provider(): Lazy<AnalyticsManager> = AnalyticsManager.instanceLazy()
}

object TrackingRepository {
    fun provider(): Lazy<FirebaseTracker> = lazyOf(AnalyticsManager.instance.eventTracker)
}

fun FirebaseTracker.setCurrentScreen(activity: Activity, screenName: String) = trackScreen(activity, screenName)

fun FirebaseTracker.log(event: Any, params: Bundle) = logEvent(event, params)

/** The logged-in user, whose id goes with the lookup. */
object ScreenProvider {
    fun provider(): Lazy<UserSession> = lazyOf(UserSession.instance)
}

val UserSession.currentPage get() = user

/** The receipt's traces (the app's [TraceManager]) under the typed receipt's names. */
class ReceiptTracker private constructor() {
    enum class Event(val trace: TraceManager.Trace) {
        DIGITAL_RECEIPT(TraceManager.Trace.DIGITAL_RECEIPT),
        DIGITAL_RECEIPT_MANUAL(TraceManager.Trace.DIGITAL_RECEIPT_MANUAL),
        DIGITAL_RECEIPT_SCAN_ERROR(TraceManager.Trace.DIGITAL_RECEIPT_SCAN_ERROR)
    }

    enum class Status(val metric: TraceManager.Metric) { DIGITAL_RECEIPT_SCAN_ERROR(TraceManager.Metric.DIGITAL_RECEIPT_SCAN_ERROR) }

    enum class Message(val attribute: TraceManager.Attribute) { MESSAGE(TraceManager.Attribute.MESSAGE) }

    fun track(event: Event) = TraceManager.instance.startTrace(event.trace)

    fun untrack(event: Event) = TraceManager.instance.stopTrace(event.trace)

    fun trackWithError(event: Event, status: Status, name: Event) = TraceManager.instance.incrementMetric(event.trace, status.metric, name.trace)

    fun trackMessage(message: Message, value: String, event: Event) = TraceManager.instance.putAttribute(message.attribute, value, event.trace)

    companion object {
        private val tracker = lazy { ReceiptTracker() }

        fun provider(): Lazy<ReceiptTracker> = tracker
    }
}

/** The receipt is found and handed on: the typed form and the scanner it came from close. */
class ReceiptEvents private constructor(private val activity: FragmentActivity) {
    fun mark() {
        Navigator.getInstance(activity).navController.popBackStack(com.ixmetor.albelor.R.id.digitalReceiptFragment, true)
    }

    companion object {
        fun get(activity: FragmentActivity) = ReceiptEvents(activity)
    }
}
