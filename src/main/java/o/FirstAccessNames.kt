package o

import android.app.Activity
import app.Callback
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import it.albelor.helpers.utils.KeyboardUtils

// The first access: a login answered ERR21 opens the set e-mail screen (o/SetEmailFragment.kt,
// o/EmailChangeHandler.kt), whose address goes with the first access's session.

/** The steps of the first access, as its requests name them. */
typealias ProfileProcedureType = SetupStep

/**
 * The base of the first access's screens: the keyboard, and the first access's calls
 * ([profileService]). [profileLoginId] is the login that the first access goes back to.
 */
abstract class ProfileSectionController(private val hostActivity: Activity, viewModel: ResultViewModel) {
    abstract val profileLoginId: Int

    val profileService = FirstAccessService()

    fun hideKeyboard() = KeyboardUtils.hideKeyboard(hostActivity)
}

/** The first access's calls, with the application's token: the session comes in the body. */
class FirstAccessService {
    val api: FirstAccessService get() = this

    fun setEmailAddress(body: JsonObject, onSuccess: (SetEmailAddressResponse) -> Unit, onFailure: (ServiceError) -> Unit) =
        RequestSender().post(ApiConstants.BEARER_APPLICATION_TOKEN, PATH, body, object : Callback<JsonElement> {
            override fun onSuccess(result: JsonElement) =
                onSuccess(if (result.isJsonObject) Gson().fromJson(result, SetEmailAddressResponse::class.java) else SetEmailAddressResponse(result.asBoolean))

            override fun error(error: ErrorResponse) = onFailure(ErrorInfo(error.code, error.errorMessage ?: error.message, error.errorDescription))
        }, GenericPostParameters(true))

    /** A step of the first access ([ActionRequest]); the answer names the next one. */
    fun manageDigitalAccount(body: JsonObject, onSuccess: (ManageDigitalAccountResponse) -> Unit, onFailure: (ErrorResponse) -> Unit) =
        RequestSender().post(ApiConstants.BEARER_APPLICATION_TOKEN, PATH, body, object : Callback<JsonElement> {
            override fun onSuccess(result: JsonElement) = onSuccess(
                if (result.isJsonObject) Gson().fromJson(result, ManageDigitalAccountResponse::class.java) else ManageDigitalAccountResponse(result.asBoolean)
            )

            override fun error(error: ErrorResponse) = onFailure(error)
        }, GenericPostParameters(true))

    fun post(body: JsonObject, onSuccess: (ManageDigitalAccountResponse) -> Unit, onFailure: (ErrorResponse) -> Unit) = manageDigitalAccount(body, onSuccess, onFailure)

    fun setPassword(body: JsonObject, onSuccess: (ManageDigitalAccountResponse) -> Unit, onFailure: (ErrorResponse) -> Unit) = manageDigitalAccount(body, onSuccess, onFailure)

    val client: FirstAccessService get() = this

    companion object {
        const val PATH = "/vertical/acme/sm/users/digitalAccount/1.0.0"
    }
}

data class SetEmailAddressRequest(val procedure: String, val email: String, val sessionId: String)

data class SetEmailAddressResponse(val result: Boolean? = null)

// The first access's steps (o/OtpActionHandler.kt): the backend's answer names the next step, its
// screens are the OTP screen (FIRST_ACCESS_OTP), the password (SET_PASSWORD), the popups
// (FIRST_ACCESS_POPUP) and the e-mail (SET_EMAIL).

typealias RequestAction = SetupStep
typealias ActionState = SetupStep
typealias AttachState = SetupStep

/** The first access's OTP screen's field, title and error. */
typealias OtpView = BaseOtpController
typealias ErrorCodes = ErrorCode
typealias TemporaryBlockArgs = NavigationListener
typealias RequirementItem = PasswordRuleView
typealias PasswordApi = OtpRepository
typealias AppContainer = AnalyticsManager
typealias ApiSession = AnalyticsManager
typealias ResponseStatus = app.AnalyticsParam

fun AnalyticsManager.Companion.provide(): AnalyticsManager = instance

val AnalyticsManager.requestManager: FirebaseTracker get() = firebaseTracker

object RequestFactoryHelper {
    fun of(vararg values: Pair<String, String?>) = androidx.core.os.bundleOf(*values)
}

fun BaseOtpController.hideLoader() = it.albelor.base.controllers.LoaderController.hideLoader()

fun BaseOtpController.validate(otp: String) = isOtpValid(otp)

fun Navigator.navigate(screen: Screen, listener: NavigationListener?, parameters: Array<String>) =
    navigate(screen, listener, parameters.map { it as String? }.toTypedArray())

/** Whether [destinationId] is on the back stack. */
fun Navigator.isInBackStack(destinationId: Int) = try {
    navController.getBackStackEntry(destinationId); true
} catch (e: IllegalArgumentException) {
    false
}

/** Whether the graph has a screen for [screen]. */
fun Navigator.hasDestination(screen: Screen) = navController.graph.hasDeepLink(android.net.Uri.parse(screen.route))

/** Back to home (else the graph's start): the flow's screens leave the back stack. */
fun androidx.navigation.NavController.clearStack() =
    popBackStack(com.ixmetor.albelor.R.id.homeFragment, false) || popBackStack(graph.startDestination, false)

fun DialogFlow.show(activity: Activity, title: String, message: String, onDismiss: android.content.DialogInterface.OnDismissListener, canceledOnTouchOutside: Boolean, showClose: Boolean) =
    DialogUtils.showDialogWithListener(activity, title, message, onDismiss, canceledOnTouchOutside, showClose)

fun DialogFlow.showDialog(activity: Activity, config: AlertDialogConfig) = show(activity, config)

/** Runs [block] on [activity]'s thread (the first access's login popup opens the drawer so). */
object ActivityBlockingController {
    fun blockActivity(activity: Activity, applyRoundedCorner: Boolean, applyGenericError: Boolean, fetchUserSession: Boolean, block: () -> Unit) =
        activity.runOnUiThread(block)
}

/** The host's side drawer, where the login is. */
class DrawerController private constructor(private val activity: Activity) {
    fun open() {
        activity.findViewById<androidx.drawerlayout.widget.DrawerLayout>(com.ixmetor.albelor.R.id.drawerLayout)?.openDrawer(android.view.Gravity.START)
    }

    companion object {
        fun resolve(activity: Activity) = DrawerController(activity)
    }
}

data class ActionRequest(val action: String, val otp: String? = null, val sessionId: String)

data class ManageDigitalAccountRequest(val action: String, val sessionId: String)

data class PasswordRequest(val action: String, val sessionId: String, val password: String)
