package o

import androidx.navigation.NavController
import androidx.navigation.NavDestination

// The summary's continue (o/CaptureReadAction.kt) and the summary under the names that its result callbacks
// (o/CaptureResultAction.kt, o/RestartCaptureAction.kt, o/QrCodeErrorAction.kt) give them.
internal typealias CaptureRead = CaptureReadAction
typealias NavigationSection = Screen

/** The activity that the summary's screens open in. */
val RechargeSummaryView.captureOwner get() = activity

/** The route parameters of the summary's next screens: the recharge's kind. */
val RechargeSummaryView.metadata: Lazy<Array<String?>> get() = lazyOf(arrayOf(rechargeType.value))

/** The app's navigator of an activity, as the summary's callbacks reach it. */
val SectionNavigator.Companion.quirkFactory get() = NavigatorFactory

object NavigatorFactory {
    fun create(activity: android.app.Activity) = Navigator.getInstance(activity)
}

/** Opens [screen] with [parameters], as [Navigator.action] does. */
fun Navigator.report(screen: Screen, listener: NavigationListener?, parameters: Array<String?>?) = action(screen, listener, parameters)

/** Pops back to the destination [id] (itself too where [inclusive]): whether anything was popped. */
fun NavController.offer(id: Int, inclusive: Boolean) = popBackStack(id, inclusive)

val NavDestination.itemReceiver get() = id

/** A failed save of the summary: the loader is gone, the summary stays for another try and tells of the failure. */
object PreTakePictureHandler {
    fun restartCapture(summary: RechargeSummaryView) = RechargeSummaryView.showGenericError(summary)
}
