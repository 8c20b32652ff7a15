/*
 * Drives a first-access verification flow by turning each server response into a follow-up
 * request, a screen change or an error screen. handleResponse reads nextAction and either sends
 * another request through OtpRepository, whose response comes back into handleResponse, or
 * navigates through ProfileNavigator. The session id, phone number and login error live in
 * LiveData on the shared ProfileViewModel and are created on first use. The two click listeners
 * start requests: send asks for a new code, and verify checks the typed code, posts it with the
 * session id and records an analytics event. Subclasses supply destinationId, the screen the retry
 * dialog returns to.
 */
package o

import app.AnalyticsEvent
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import it.albelor.base.controllers.LoaderController
import it.albelor.profile.R
import o.ManageDigitalAccountResponse as ApiResponse
import o.OtpType
import o.OtpType as CredentialType

/**
 * Holds the activity, view model and optional OTP view used by every step. otpType decides whether
 * the listeners, block screen and analytics refer to the phone or the mail flow.
 */
abstract class OtpActionHandler(
    internal var activity: Activity,
    var profileViewModel: ProfileViewModel,
    internal var otpView: OtpView? = null,
    internal val otpType: OtpType? = null,
) {
    val repository: OtpRepository = OtpRepository(profileViewModel)

    init {
        // Only the two first-access types reach the view. Any other type, or null, sets the view's
        // otpType to null.
        otpView?.otpType = if (otpType == OtpType.FIRST_ACCESS_PHONE_OTP || otpType == OtpType.FIRST_ACCESS_MAIL_OTP) otpType else null
    }

    /**
     * Each accessor returns the view model's LiveData. If that is null, it creates an empty one
     * and stores it back, so later calls share that instance.
     */
    private fun sessionIdLive() = profileViewModel.sessionId ?: MutableLiveData<String>().also { profileViewModel.sessionId = it }
    private fun phoneNumberLive() = profileViewModel.firstAccessPhoneNumber ?: MutableLiveData<String>().also { profileViewModel.firstAccessPhoneNumber = it }
    private fun loginErrorLive() = profileViewModel.loginError ?: MutableLiveData<LoginError>().also { profileViewModel.loginError = it }

    protected fun handleResponse(response: ApiResponse) {
        // A response fails when it has any error or when result is not exactly true, which
        // includes null. It is then handled as an error with no code.
        if (response.error != null || response.result != true) {
            handleError(null)
            return
        }
        when (response.nextAction) {
            RequestAction.SEND_MSISDN_VERIFICATION_OTP -> {
                // Stores the session id and msisdn, then at once asks the server to send the SMS
                // code. The reply re-enters this method. With no sessionId nothing happens, not
                // even the fallback below.
                response.sessionId?.let {
                    sessionIdLive().value = it
                    phoneNumberLive().value = response.msisdn
                    repository.request(it, RequestAction.SEND_MSISDN_VERIFICATION_OTP.name, ::handleResponse, ::handleError)
                }
                // Every listed action returns, so the fallback popup at the end only shows for
                // unlisted actions or a null nextAction.
                return
            }
            RequestAction.VERIFY_MSISDN_VERIFICATION_OTP -> {
                ProfileNavigator.get(activity).navigate(
                    Destination.FIRST_ACCESS_OTP,
                    null,
                    arrayOf(OtpType.FIRST_ACCESS_PHONE_OTP.toString())
                )
                return
            }
            RequestAction.SET_PASSWORD -> {
                otpView?.hideLoader()
                hideKeyboard()
                ProfileNavigator.get(activity).navigate(Destination.SET_PASSWORD)
                return
            }
            RequestAction.INSERT_MAIL_ADDRESS -> {
                // The mail popup opens only if an earlier step stored a session id. Otherwise the
                // branch ends with no navigation.
                if (sessionIdLive().value != null) {
                    ProfileNavigator.get(activity).navigate(
                        Destination.FIRST_ACCESS_POPUP,
                        null,
                        arrayOf(FirstAccessPopupFragment.PopupType.MAIL.toString())
                    )
                }
                return
            }
            RequestAction.SET_MAIL_ADDRESS -> {
                hideKeyboard()
                ProfileNavigator.get(activity).navigate(Destination.SET_EMAIL)
                return
            }
            RequestAction.SEND_MAIL_ADDRESS_VERIFICATION_OTP -> {
                // Uses the stored session id, not one from this response. If none is stored, no
                // request is sent.
                sessionIdLive().value?.let {
                    repository.request(it, RequestAction.SEND_MAIL_ADDRESS_VERIFICATION_OTP.name, ::handleResponse, ::handleError)
                }
                return
            }
            RequestAction.VERIFY_MAIL_ADDRESS_VERIFICATION_OTP -> {
                ProfileNavigator.get(activity).navigate(
                    Destination.FIRST_ACCESS_OTP,
                    null,
                    arrayOf(OtpType.FIRST_ACCESS_MAIL_OTP.toString())
                )
                return
            }
            RequestAction.CONFIRM_MAIL_ADDRESS -> {
                sessionIdLive().value?.let { sessionId ->
                    val info = ActionRequest(action = RequestAction.CONFIRM_MAIL_ADDRESS.name, sessionId = sessionId)
                    // Serialises the request with Gson and parses it back into a JsonObject, the
                    // body type client.post takes.
                    val body = JsonParser.parseString(Gson().toJson(info)) as JsonObject
                    repository.client.post(body, ::handleResponse, ::handleError)
                }
                return
            }
            else -> {}
        }

        // fallback: navigate to popup
        otpView?.hideLoader()
        hideKeyboard()
        (Destination.FIRST_ACCESS_POPUP to arrayOf(
            FirstAccessPopupFragment.PopupType.LOGIN.toString()
        )).let { ProfileNavigator.get(activity).navigate(it.first, null, it.second) }
    }

    /**
     * Maps the server's error code to a screen. Codes 302, 303 and 305 open the temporary block
     * screen and 304 shows a wrong-code message on the OTP view. 311 shows a retry dialog, the two
     * account codes reset navigation, and anything else shows the generic dialog.
     */
    protected fun handleError(error: ErrorResponse?) {
        val dpCode = error?.code
        when {
            dpCode == ErrorCodes.DP_SM_00_000_302.value ||
                    dpCode == ErrorCodes.DP_SM_00_000_303.value ||
                    dpCode == ErrorCodes.DP_SM_00_000_305.value -> ProfileNavigator.get(activity).navigate(
                Destination.TEMPORARY_BLOCK,
                TemporaryBlockArgs(activity),
                arrayOf(otpTypeName())
            )

            dpCode == ErrorCodes.DP_SM_00_000_304.value -> otpView?.showError(
                activity.getString(R.string.change_credentials_wrong_otp)
            )

            dpCode == ErrorCodes.DP_SM_00_000_311.value -> {
                DialogFlow.show(
                    activity,
                    activity.getString(R.string.generic_error_title),
                    activity.getString(R.string.error_retry_operation),
                    DialogInterface.OnDismissListener {
                        // Dismissing the dialog clears the stored login error before returning to
                        // the subclass's screen.
                        loginErrorLive().value = null
                        val navigator = ProfileNavigator.get(activity)
                        val destinationId = destinationId()
                        // navigate to this screen unless it is already current
                        if (!navigator.isInBackStack(destinationId)) {
                            // A null current destination means nothing is shown, so navigation
                            // goes ahead.
                            val current = navigator.navController.currentDestination
                            if (current == null || current.id != destinationId) {
                                navigator.navController.navigate(destinationId, null, null, null)
                            }
                        }
                    },
                    false,
                    false
                )
            }

            dpCode == ErrorCodes.DP_SM_03_100_004.value || dpCode == ErrorCodes.DP_SM_01_100_314.value -> {
                ProfileNavigator.get(activity).apply {
                    // The back stack is cleared before navigating, so back cannot return to the
                    // OTP screens. If the graph lacks ALREADY_HAVE_ACCOUNT, only the clear
                    // happens.
                    navController.clearStack()
                    if (hasDestination(Destination.ALREADY_HAVE_ACCOUNT))
                        navigate(Destination.ALREADY_HAVE_ACCOUNT)
                }
            }

            else -> showChangePhoneNumberError()
        }
    }

    /**
     * FIRST_ACCESS_PHONE_OTP fails takeIf and falls to FA_PHONE, and a null otpType does the same.
     * FIRST_ACCESS_MAIL_OTP, or any other non-null type, gives FA_EMAIL.
     */
    private fun otpTypeName() = otpType?.takeIf { it != OtpType.FIRST_ACCESS_PHONE_OTP }
        ?.let { CredentialType.BlockedType.CREDENTIAL_BLOCKED_TYPE_FA_EMAIL.toString() }
        ?: CredentialType.BlockedType.CREDENTIAL_BLOCKED_TYPE_FA_PHONE.toString()

    /**
     * Id of the screen the 311 retry dialog navigates back to.
     */
    abstract fun destinationId(): Int

    private fun showChangePhoneNumberError() {
        DialogFlow.showDialog(
            activity, AlertDialogConfig(
                activity.getString(R.string.generic_error_title),
                activity.getString(R.string.change_phone_number_error),
                DialogStyle.NONE,
                0,
                5
            )
        )
    }

    fun hideKeyboard() {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Tries the focused view, then the content root, then a new View, so there is always a
        // view to take a window token from.
        val view = activity.currentFocus ?: activity.findViewById<View>(android.R.id.content) ?: View(activity)
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    companion object {
        @JvmStatic
        fun trackOtpEvent(handler: OtpActionHandler, error: ErrorResponse?) {
            val bundle = Bundle()
            val event = when (handler.otpType) {
                OtpType.FIRST_ACCESS_PHONE_OTP -> AnalyticsEvent.FIRST_ACCESS_OTP_SMS
                OtpType.FIRST_ACCESS_MAIL_OTP -> AnalyticsEvent.FIRST_ACCESS_OTP_EMAIL
                else -> null
            }
            if (error != null) {
                bundle.putString(AnalyticsParam.ERROR.toString(), error.description ?: "")
            }
            // For types other than the two first-access ones the event is null, and nothing is
            // tracked.
            if (event != null) AnalyticsManager.instance.tracker.trackEvent(event as Any, bundle)
        }
    }

    class OnSendClickListener(private val handler: OtpActionHandler) : View.OnClickListener {
        override fun onClick(view: View) {
            // Runs only once a session id is stored. The mail type asks for a mail code, and any
            // other type, including null, asks for an SMS code. Success only hides the global
            // loader and does not pass the response to handleResponse.
            handler.sessionIdLive().value?.also { sessionId ->
                handler.repository.request(
                    sessionId,
                    when (handler.otpType) {
                        OtpType.FIRST_ACCESS_MAIL_OTP -> RequestAction.SEND_MAIL_ADDRESS_VERIFICATION_OTP.name
                        else -> RequestAction.SEND_MSISDN_VERIFICATION_OTP.name
                    },
                    { LoaderController.hideLoader() },
                    handler::handleError
                )
            }
        }
    }

    class OnVerifyClickListener(private val handler: OtpActionHandler) : View.OnClickListener {
        override fun onClick(view: View) {
            // If otpView is null, validate's result is null. The else branch then runs, and its
            // showError call does nothing through the safe call.
            val otp = handler.otpView?.otpInput?.text.toString()
            if (handler.otpView?.validate(otp) == true) {
                handler.sessionIdLive().value?.also { sessionId ->
                    val action = when (handler.otpType) {
                        OtpType.FIRST_ACCESS_MAIL_OTP -> RequestAction.VERIFY_MAIL_ADDRESS_VERIFICATION_OTP.name
                        else -> RequestAction.VERIFY_MSISDN_VERIFICATION_OTP.name
                    }
                    // Only this request carries the typed code. The send and confirm requests
                    // carry just the action and session id.
                    val info = ActionRequest(action = action, otp = otp, sessionId = sessionId)
                    val body = JsonParser.parseString(Gson().toJson(info)) as JsonObject
                    // On success the response is handled before the event is tracked. On failure
                    // the error is tracked first, so its description is recorded before
                    // handleError navigates or shows a dialog.
                    handler.repository.client.post(body,
                        { handler.handleResponse(it); trackOtpEvent(handler, null) },
                        {
                            trackOtpEvent(handler, it)
                            handler.handleError(it)
                        })
                }
            } else {
                handler.otpView?.showError(handler.activity.getString(R.string.change_phone_otp_empty))
            }
        }
    }
}
