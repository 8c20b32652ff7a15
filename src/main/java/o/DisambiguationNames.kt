package o

import android.app.Activity

// The disambiguation screen (o/DisambiguationFragment.kt) and its confirm button
// (o/PreviewClickListener.kt) under the names that they use.
typealias DisambiguationController = app.CardDisambiguationSection
typealias Preview = app.CardDisambiguationSection
typealias BaseFullDialogHelper = Navigator

/** Registration as a new customer: the full flow when [isEndToEnd]. */
fun Navigator.setEnabled(isEndToEnd: Boolean, isFAQEnabled: Boolean) = navigateToEnrollment(isEndToEnd, isFAQEnabled)

fun AnalyticsManager.Companion.sendScreenEvent(activity: Activity, screenName: String) = instance.firebaseTracker.trackScreen(activity, screenName)

object InfoPopup {
    fun show(activity: Activity, title: String, message: String, buttonText: String) =
        DialogHelper.showInfoDialog(activity, title, message, buttonText, true)
}

typealias TrackingEvents = app.AnalyticsEvent
typealias FirebaseEvents = app.AnalyticsEvent
