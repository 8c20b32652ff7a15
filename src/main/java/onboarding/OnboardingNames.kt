package onboarding

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.core.os.bundleOf
import app.BottomSheetHelper
import app.UserData
import app.UserType
import o.NavigationListener
import o.Navigator
import o.Screen
import o.UserSession

// The onboarding package's collaborators under the names that its screens (OsDisambiguationHolder ...) give them.

typealias OnboardingViewModel = app.OnboardingViewModel

/** The steps' holders run the onboarding's flow. */
typealias BaseOnboardingHolder = app.OnboardingFlowHelper

val app.OnboardingFlowHelper.context: Context get() = activity

/** The tracked events and their parameters. */
typealias CardType = app.AnalyticsEvent
typealias ParamKey = app.AnalyticsParam
typealias EventKey = o.EventParameterName
typealias EventName = o.TrackingEvent

fun buildParams(vararg params: Pair<String, Any?>) = bundleOf(*params)

/** The documents of the settings' web view, and the screens that the onboarding opens. */
typealias PageName = o.WebViewType
typealias EventType = Screen

/** What a screen that needs a login or a full profile does. */
typealias DismissAction = NavigationListener

/** The session of the user: logged in ([UserData.isLogged]) and with a full profile. */
typealias SessionStore = UserSession

val UserSession.physicalCameraId: UserData? get() = user
val UserData.isFull: Boolean get() = userType == UserType.FULL

/** A light user completes the profile: the sheet that asks for the fiscal code. */
typealias RegistrationFlow = BottomSheetHelper

fun BottomSheetHelper.start(activity: Activity, onCompleted: (View?) -> Unit, onAccessReserved: () -> Unit) =
    showRegistrationComplete(activity, { onCompleted(it) }, { onAccessReserved() })

/** The points of sale filtered by [type] (the store locator). */
fun Navigator.track(type: String, withClearBackStack: Boolean) = goToAlbeLorPoints(type, withClearBackStack)

fun Navigator.openPage(webViewType: String, title: String) = openDocument(webViewType, title)

fun Navigator.trackEvent(screen: Screen, listener: NavigationListener?, vararg parameters: String?) =
    goToDynamicModule(screen, listener, *parameters)

/** Back from the sheet that the user closed. */
fun Navigator.onNext() = navigateBack()

/** The digital purchase starts: the screen of the documents to have at hand. */
fun Navigator.show(listener: NavigationListener) = navigateToOnboardingCardDocInfo(listener)

typealias TermsAndConditionsController = o.TermsConditionsController
typealias VerifyIdentityController = o.VerifyIdentityTermsHandler
