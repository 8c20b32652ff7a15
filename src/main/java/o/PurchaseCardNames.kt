package o

import app.cards
import android.app.Activity
import app.CardSession
import app.OnboardingFlowHelper
import app.getInstance

// The card purchase screen's collaborators (o/OsPurchaseCardFragment.kt, o/LoginClickListener.4.kt) under the
// names that it gives them.

/** The screen's router is the app's [Navigator]. */
typealias CameraAspectQuirk = Navigator

/** The registration (enrollment) starts: a full one, with its FAQ. */
fun Navigator.show(isEndToEnd: Boolean, isFAQEnabled: Boolean) = navigateToEnrollment(isEndToEnd, isFAQEnabled)

fun Navigator.openLink(webViewType: String, title: String) = openDocument(webViewType, title)

typealias LinkKey = WebViewType

/** The analytics of the registration's start: the app's trackers. */
typealias SurfaceOccupancyPriority = RegistrationEvent

fun ZoomHolder.Companion.getSessionOrThrow(): AnalyticsManager = AnalyticsManager.instance

val AnalyticsManager.router: FirebaseTracker get() = firebaseTracker
val AnalyticsManager.flow: FirebaseTracker get() = firebaseTracker

/**
 * Runs [operation] for a logged-in user; with [checkSession] and nobody logged in, the login opens
 * instead, in the place of this screen, which the login comes back to (its pending path), and there
 * the screen goes on ([resume]).
 */
object LocalSelector {
    private var loginAsked = false

    fun experienceLicense(activity: Activity, showLoader: Boolean, checkSession: Boolean, silent: Boolean, operation: () -> Unit) {
        if (checkSession && UserSession.instance.user?.isLogged != true) Navigator.getInstance(activity).run {
            pendingPath = Screen.values().firstOrNull { !isNotCurrent(it) }?.route
            if (pendingPath != null) navController.popBackStack()
            loginAsked = true
            goToLogin()
        } else OperationGuard.execute(OperationGuard.DEFAULT, activity, showLoader, checkSession, silent, operation, 0)
    }

    /** The screen that asked for the login is back with the user logged in: [operation] goes on. */
    fun resume(operation: () -> Unit) {
        if (loginAsked && UserSession.instance.user?.isLogged == true) {
            loginAsked = false
            operation()
        }
    }
}

/** The user's card purchase: the user (hasNCP), the cards with the purchase's state, the session kept to resume it. */
typealias OnboardingState = CardSession

val ZoomHolder.Companion.any: Lazy<CardSession> get() = getInstance()
val CardSession.config: app.UserData? get() = user
val CardSession.flow: app.CardList? get() = cards

/** The kept session resumes through the onboarding's flow. */
typealias CardLoginHandler = OnboardingFlowHelper

fun OnboardingFlowHelper.handle(session: app.OnboardingSession) = handleResponse(session)
