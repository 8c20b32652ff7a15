/*
 * Runs the server exchange for changing the account phone number or email and reacts to each
 * reply. onResponse sends any reply with an error, or whose result is not true, to onFailure. For
 * certain nextAction values it stores the session id in profileViewModel and sends the next
 * request through senderHolder, and that request's callbacks lead back into onResponse or
 * onFailure, so the steps form a chain. Any other successful reply commits the new credential to
 * UserSession, drops the saved login data, finishes the flow and shows a success dialog. onFailure
 * turns error codes into dialogs, block screens, an OTP input error or field errors.
 */
package o

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import it.albelor.base.controllers.LoaderController
import it.albelor.helpers.utils.SharedPreferencesManager
import it.albelor.profile.R

/**
 * onFailure passes the handler itself to DialogUtils as a listener, so onClick and onDismiss below
 * run in response to those dialogs.
 */
open class ChangeCredentialsHandler : View.OnClickListener, DialogInterface.OnDismissListener {

    internal val activity: Activity
    internal val profileViewModel: ProfileViewModel
    /**
     * May be null: a wrong-OTP error then falls back to the generic dialog, and OtpVerifyAction
     * neither sends a request nor shows a message.
     */
    internal val ratio: OtpInputCallback?
    internal val type: CredentialType?
    internal val senderHolder: RequestSenderHolder

    /**
     * Builds a handler with no OTP input callback, so ratio is null.
     */
    constructor(activity: Activity, profileViewModel: ProfileViewModel, type: CredentialType?) : this(
        activity,
        profileViewModel,
        null,
        type
    )

    constructor(
        activity: Activity,
        profileViewModel: ProfileViewModel,
        ratio: OtpInputCallback?,
        type: CredentialType?
    ) {
        this.activity = activity
        this.profileViewModel = profileViewModel
        this.ratio = ratio
        this.type = type
        // The holder is built from the same view model the handler reads and writes.
        this.senderHolder = RequestSenderHolder(profileViewModel)
    }

    /**
     * Handler for API responses
     * @param response response received by server
     * */
    internal fun onResponse(response: ServerResponse) {
        // The error is checked before the result, so a reply that carries an error fails even when
        // result is true.
        if (response.error != null) {
            onFailure(null)
            return
        }
        // result is compared with true, so both null and false reach onFailure(null) at the end of
        // the method.
        if (response.result == true) {
            when (response.nextAction) {
                ServerAction.SEND_OTP -> {
                    // A reply without a session id ends the handling silently: no request is sent,
                    // no dialog is shown and the loader is left as it is.
                    val sessionId = response.sessionId ?: return
                    // The view model's LiveData fields are nullable and are created on first use;
                    // the same pattern appears before every read or write below.
                    if (profileViewModel.sessionId == null)
                        profileViewModel.sessionId = MutableLiveData()
                    profileViewModel.sessionId?.value = sessionId
                    // Only CHANGE_PHONE selects "SMS". CHANGE_EMAIL, null and any other type all
                    // select "EMAIL".
                    val channel = if (this.type == CredentialType.CHANGE_PHONE) "SMS" else "EMAIL"
                    val message = JsonObject()
                    message.addProperty("action", ServerAction.SEND_OTP.name)
                    message.addProperty("sessionId", sessionId)
                    message.addProperty("channel", channel)
                    // The success callback shows the loader again and feeds the reply back into
                    // onResponse, so its nextAction (for example VERIFY_OTP) picks the next step.
                    senderHolder.sender.send(
                        message,
                        {
                            LoaderController.showLoader()
                            onResponse(it)
                        },
                        { onFailure(it) },
                        null)
                    return
                }
                ServerAction.VERIFY_OTP -> {
                    // The loader shown for the OTP request is hidden here, before the OTP entry
                    // screen opens with the type's string form.
                    LoaderController.hideLoader()
                    ProfileNavigator.getInstance(this.activity).showMessage(MessageType.CHANGE_CREDENTIALS_OTP, MessageListener(this.activity), this.type.toString())
                    return
                }
                ServerAction.UPDATE_USERNAME -> {
                    val sessionId = response.sessionId ?: return
                    if (profileViewModel.sessionId == null)
                        profileViewModel.sessionId = MutableLiveData()
                    profileViewModel.sessionId?.value = sessionId
                    if (profileViewModel.sessionId == null)
                        profileViewModel.sessionId = MutableLiveData()
                    // The id is read back from the LiveData that was just set. The reply returns
                    // to onResponse without a loader being shown, unlike the SEND_OTP step.
                    profileViewModel.sessionId?.value?.let { id ->
                        val message = JsonObject()
                        message.addProperty("action", ServerAction.UPDATE_USERNAME.name)
                        message.addProperty("sessionId", id)
                        senderHolder.sender.send(
                            message,
                            { onResponse(it) },
                            { onFailure(it) },
                            null)
                    }
                    return
                }
                ServerAction.AUTHORIZED_UPDATE_USERNAME -> {
                    val sessionId = response.sessionId ?: return
                    if (profileViewModel.sessionId == null)
                        profileViewModel.sessionId = MutableLiveData()
                    profileViewModel.sessionId?.value = sessionId
                    // Opens the phone or email change card with the new session id; a null type or
                    // any other type shows the generic error through onFailure(null).
                    when (this.type) {
                        CredentialType.CHANGE_PHONE -> ProfileNavigator.getInstance(this.activity).requestChange(
                            MessageListener(this.activity), CardState.CHANGE_MSISDN.value, sessionId)
                        CredentialType.CHANGE_EMAIL -> ProfileNavigator.getInstance(this.activity).requestChange(
                            MessageListener(this.activity), CardState.CHANGE_EMAIL.value, sessionId)
                        else -> onFailure(null)
                    }
                    return
                }
                else -> {}
            }
            // Reached only when result is true and nextAction matches none of the four cases
            // above, null included.
            when (this.type) {
                CredentialType.CHANGE_EMAIL -> {
                    if (profileViewModel.newEmail == null)
                        profileViewModel.newEmail = MutableLiveData()
                    // The new email is copied into the session user and account only if the view
                    // model holds one; it is then cleared so a later flow starts without it.
                    profileViewModel.newEmail?.value?.let { credential ->
                        UserSession.instance.user?.email = credential
                        UserSession.instance.account?.email = credential
                    }
                    if (profileViewModel.newEmail == null)
                        profileViewModel.newEmail = MutableLiveData()
                    profileViewModel.newEmail?.value = null
                    // The fingerprint login flag and saved credentials are dropped, so the next start
                    // needs a fresh login with the changed credential.
                    SharedPreferencesManager.getDefaultInstance().write(app.LoginPresenter.fingerEnabledKey, false)
                    SharedPreferencesManager.getDefaultInstance().remove("username")
                    SharedPreferencesManager.getDefaultInstance().remove("password")
                }
                CredentialType.CHANGE_PHONE -> {
                    // Mirrors the email branch: the new number goes to user.phone and
                    // account.msisdn, then the stored value is cleared and the saved login data is
                    // dropped.
                    if (profileViewModel.newPhoneNumber == null)
                        profileViewModel.newPhoneNumber = MutableLiveData()
                    profileViewModel.newPhoneNumber?.value?.let { credential ->
                        UserSession.instance.user?.phone = credential
                        UserSession.instance.account?.msisdn = credential
                    }
                    if (profileViewModel.newPhoneNumber == null)
                        profileViewModel.newPhoneNumber = MutableLiveData()
                    profileViewModel.newPhoneNumber?.value = null
                    SharedPreferencesManager.getDefaultInstance().write(app.LoginPresenter.fingerEnabledKey, false)
                    SharedPreferencesManager.getDefaultInstance().remove("username")
                    SharedPreferencesManager.getDefaultInstance().remove("password")
                }
                else -> {}
            }
            // The flow is finished before the success dialog opens.
            ProfileNavigator.getInstance(this.activity).finishFlow()
            // For example, CHANGE_PHONE picks the two change_phone_number_success strings, while a
            // null type gives an empty title and an empty description.
            val (title, description) = when (this.type) {
                CredentialType.CHANGE_PHONE -> Pair(
                    activity.getString(R.string.change_phone_number_success),
                    activity.getString(R.string.change_phone_number_success_description)
                )
                CredentialType.CHANGE_EMAIL -> Pair(
                    activity.getString(R.string.change_email_success),
                    activity.getString(R.string.change_email_success_description)
                )
                else -> Pair("", "")
            }
            DialogUtils.showDialog(this.activity, ErrorDialogConfig(title, description, IconType.NONE, 0, 5))
            return
        }
        // result is false or null with no error, so the generic error path is taken.
        onFailure(null)
    }

    /**
     * Handler for API errors
     * @param error error received by server
     * */
    internal fun onFailure(error: ApiError?) {
        // The loader is hidden first for every error, including the calls this method makes to
        // itself.
        LoaderController.hideLoader()
        val code = error?.code
        // Branches are tried in order and the first matching code wins; codes that match none end
        // in the generic dialog.
        when {
            // Offers a link to assistance, with this handler as the dialog's listener.
            code == ErrorCode.DP_SM_01_000_344.value -> DialogUtils.showDialogWithActions(
                this.activity,
                this.activity.getString(R.string.operation_not_available_title),
                this.activity.getString(R.string.operation_not_available_description),
                this.activity.getString(R.string.go_to_assistance),
                true,
                true,
                this)
            code == ErrorCode.DP_SM_00_000_302.value
                || code == ErrorCode.DP_SM_00_000_303.value
                || code == ErrorCode.DP_SM_00_000_305.value -> {
                // CHANGE_PHONE maps to the phone block type. CHANGE_EMAIL, null and any other type
                // map to the email block type.
                val typeString = this.type
                    ?.takeIf { it == CredentialType.CHANGE_PHONE }
                    ?.let { BlockedCredentials.BlockedTypes.CREDENTIAL_BLOCKED_TYPE_PHONE.toString() }
                    ?: BlockedCredentials.BlockedTypes.CREDENTIAL_BLOCKED_TYPE_EMAIL.toString()
                ProfileNavigator.getInstance(this.activity).showMessage(
                    MessageType.TEMPORARY_BLOCK, MessageListener(this.activity), typeString)
            }
            // A wrong OTP is shown on the OTP input when there is one; otherwise the generic
            // dialog is used.
            code == ErrorCode.DP_SM_00_000_304.value ->
                if (this.ratio != null) this.ratio.showError(this.activity.getString(R.string.change_credentials_wrong_otp))
                else showGenericError()
            // Reopens the change card with the stored session id, or with an empty string if there
            // is none. Any other type calls onFailure(null).
            code == ErrorCode.DP_SM_01_000_320.value -> when (this.type) {
                CredentialType.CHANGE_PHONE -> {
                    if (this.profileViewModel.sessionId == null)
                        this.profileViewModel.sessionId = MutableLiveData()
                    ProfileNavigator.getInstance(this.activity).requestChange(
                        MessageListener(this.activity),
                        CardState.CHANGE_MSISDN.value,
                        this.profileViewModel.sessionId?.value ?: ""
                    )
                }
                CredentialType.CHANGE_EMAIL -> {
                    if (this.profileViewModel.sessionId == null)
                        this.profileViewModel.sessionId = MutableLiveData()
                    ProfileNavigator.getInstance(this.activity).requestChange(
                        MessageListener(this.activity),
                        CardState.CHANGE_EMAIL.value,
                        this.profileViewModel.sessionId?.value ?: ""
                    )
                }
                else -> onFailure(null)
            }
            // Shows a retry dialog with this handler as its listener.
            code == ErrorCode.DP_SM_00_000_311.value -> DialogUtils.showDialogWithListener(
                this.activity,
                this.activity.getString(R.string.generic_error_title),
                this.activity.getString(R.string.error_retry_operation),
                this,
                false,
                false)
            // Marks both the new field and the repeat field. findViewById returns null when those
            // views are not on screen, and the safe calls then skip them. Every type except
            // CHANGE_PHONE targets the email fields.
            code == ErrorCode.DP_SM_01_000_002.value -> {
                if (this.type == CredentialType.CHANGE_PHONE) {
                    activity.findViewById<CustomTextInputLayout>(R.id.new_number_container)?.error =
                        activity.getString(R.string.change_phone_number_error_exists)
                    activity.findViewById<CustomTextInputLayout>(R.id.repeat_new_number_container)?.error =
                        activity.getString(R.string.change_phone_number_error_exists)
                } else {
                    activity.findViewById<CustomTextInputLayout>(R.id.new_email_container)?.error =
                        activity.getString(R.string.change_email_error_exists)
                    activity.findViewById<CustomTextInputLayout>(R.id.repeat_new_email_container)?.error =
                        activity.getString(R.string.change_email_error_exists)
                }
            }
            else -> showGenericError()
        }
    }

    /**
     * Helper to print a generic error message
     * */
    private fun showGenericError() {
        // The same phone-change error text is shown for every credential type.
        val onlineSessionConfig = ErrorDialogConfig(
            this.activity.getString(R.string.generic_error_title),
            this.activity.getString(R.string.change_phone_number_error),
            IconType.NONE,
            0,
            5)
        DialogUtils.showDialog(this.activity, onlineSessionConfig)
    }

    /**
     * Click listener
     * @param v view clicked
     * */
    override fun onClick(v: View?) {
        // Clears the navigator's busy flag when a dialog button that uses this listener is
        // clicked.
        ProfileNavigator.getInstance(this.activity).setBusy(false)
    }

    /**
     * Dialog closing handler
     * @param dialog closed dialog
     * */
    override fun onDismiss(dialog: DialogInterface?) {
        // Closing the dialog also closes the navigator's navController.
        ProfileNavigator.getInstance(this.activity).navController.close()
    }

}
