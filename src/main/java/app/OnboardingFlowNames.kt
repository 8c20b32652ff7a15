package app

import android.app.Activity
import o.DialogHelper
import o.ErrorDialogConfig
import o.Navigator
import o.OperationGuard

// The onboarding flow's collaborators under the names that app/OnboardingFlowHelper.kt gives them.

/** The onboarding's router is the app's [Navigator]; its steps are [o.Screen]s. */
typealias OnboardingNavigator = Navigator
typealias OnboardingScreen = o.Screen
typealias ActivityNavigationListener = o.NavigationListener

fun Navigator.Companion.current(activity: Activity?): Navigator = Navigator.getInstance(activity)

/** The actions that the onboarding service names as next are its operations. */
typealias NextAction = o.OnboardingOperation

/** The session (the user and the onboarding in progress) is [CardSession]. */
fun CardDataManager.Companion.current(): Lazy<CardSession> = CardSession.getInstance()

/** A request started from a tap runs once ([OperationGuard]). */
typealias ApiRequestHelper = OperationGuard

val OperationGuard.current: Int get() = OperationGuard.DEFAULT

typealias ApiError = o.ErrorResponse
typealias Gender = o.Gender

fun DialogHelper.current(activity: Activity, config: ErrorDialogConfig) = showErrorDialog(activity, config)

/** The user's data that the onboarding sends with the recognition and the signature. */
val UserData.userId: Long get() = id
val UserData.msisdn: String get() = phone
typealias FeaErrorCode = o.ErrorCode

/** The places of the geography are [GeoArea]s. */
typealias Country = GeoArea
typealias Province = GeoArea
typealias Region = GeoArea
typealias City = GeoArea
typealias Toponym = o.AddressModels.Toponym

typealias AddressResponse = o.AddressResponse
typealias AnagraphicData = o.AnagraphicData

// app/ServiceErrorHandler.kt's: a blacklisted user gets the blacklist curtain through the router, as o/SurveyResponseHandler.kt does.
typealias ErrorCode = o.ErrorCode
typealias ErrorType = o.Screen
typealias ActivityListener = o.NavigationListener

/** The router of a context's activity ([quirkFor]), which opens an error's curtain ([addListener]). */
object LocalQuirkFactory {
    val quirkFactory get() = this
    fun quirkFor(context: android.content.Context?): Navigator = Navigator.getInstance(context as? Activity)
}

fun Navigator.addListener(screen: o.Screen, listener: o.NavigationListener?) = navigateTo(screen, listener)

/** An onboarding step whose service call failed: its context, and the call again. */
interface OnboardingController {
    val context: android.content.Context?
    fun retry()
}
