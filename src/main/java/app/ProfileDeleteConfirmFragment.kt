/*
 * Asks the user to re-enter their password in a bottom sheet before their profile is deleted.
 * Pressing confirm disables the button and logs in again with the username read through
 * CredentialReader and the typed password. The results go to callback objects built around this
 * fragment. onLoginError chooses between a retry, blocked-account navigation, going straight to
 * deletion or a generic error, while checkAccountStatus allows deletion based on the stored login
 * error code. A successful delete blanks several profile fields in the push device information and
 * then logs out, and onLogoutCompleted clears the session and returns to the start screen.
 */
package app

import o.DialogStyle
import o.AlertDialogConfig
import o.DialogHelper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import com.ad4screen.sdk.service.modules.profile.DeviceInformation
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textfield.TextInputEditText
import com.ixmetor.albelor.R
import it.albelor.base.controllers.LoaderController
import it.albelor.helpers.utils.SharedPreferencesManager
import it.albelor.helpers.utils.Logger
import it.albelor.pci.R as PciR
import o.Pusher
import o.ProfileField
import o.ProfileViewModel
import o.SessionManager
import o.UserSession
import o.ErrorCode as LazyValue
import o.ErrorResponse as ErrorResult
import o.ErrorResponse as ResponseMode
import o.ResponseMode as LoginType
import app.ErrorCodes as ErrorCode
import it.albelor.helpers.utils.KeyboardUtils as KeyboardHelper

class ProfileDeleteConfirmFragment : BottomSheetDialogFragment() {

    /**
     * Acts as the guard against repeated submissions: it is made unclickable while a login or
     * delete is running and made clickable again on paths where the user may retry.
     */
    private var confirmButton: Button? = null
    private var profileViewModel: ProfileViewModel? = null
    /**
     * Stays null if construction fails in onCreate, and the decrypt calls below then give null.
     */
    private var credentialReader: CredentialReader? = null
    /**
     * Set in onCreateView from the decrypted stored value; if it is empty, a confirm click shows
     * the wrong-password dialog instead of logging in.
     */
    private var username: String? = ""
    /**
     * Taken from the "reason" argument and passed unchanged to deleteProfile; it is null when the
     * argument is absent.
     */
    private var reason: String? = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        reason = arguments?.getString("reason")
        try {
            // A failure is logged instead of thrown, so the sheet still opens without a reader.
            credentialReader = CredentialReader(context)
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_profile_confirm_delete, container, false)
        // Scoped to the activity, so this fragment shares its ProfileViewModel instance with
        // anything else using the same activity.
        profileViewModel = ViewModelProvider(requireActivity()).get(ProfileViewModel::class.java)
        val password = root.findViewById<TextInputEditText>(R.id.profile_delete_tiet_confirm)
        // If the context or credentialReader is null, or decrypt returns null, the elvis operator
        // leaves username as an empty string.
        username = context?.let { credentialReader?.decrypt(it, SharedPreferencesManager.getDefaultInstance().getString("username"), 0) } ?: ""
        context?.let { credentialReader?.decrypt(it, SharedPreferencesManager.getDefaultInstance().getString("password"), 0) }
        val closeIcon = root.findViewById<ImageView>(R.id.close_icon)
        closeIcon.setOnClickListener {
            dismiss()
        }

        confirmButton = root.findViewById(PciR.id.registration_complete_bottom_btn)
        confirmButton?.setOnClickListener {
            // Disabled before validation so that a double tap cannot start two logins; the else
            // branch below enables it again.
            confirmButton?.isClickable = false
            val pass = password.text?.toString() ?: ""
            val user = username ?: ""
            if (pass.isNotEmpty() && user.isNotEmpty()) {
                activity?.let { activity ->
                    KeyboardHelper.hideKeyboard(activity)
                }
                login(user, pass)
            } else {
                confirmButton?.isClickable = true
                DialogHelper.showDialog(activity, AlertDialogConfig(
                    getString(R.string.bottom_info_dark_alert_title),
                    getString(R.string.delete_user_wrong_pass),
                    DialogStyle.RED_X, 0, 0))
            }
        }

        return root
    }

    private fun deleteProfile() {
        profileViewModel?.let { viewModel ->
            ProfileRepository().deleteProfile(viewModel, reason, {
                LoaderController.hideLoader()
                UserSession.instance.timestamp.set(-1L)
                onDeleteCompleted()
            }, { error: ResponseMode ->
                LoaderController.hideLoader()
                onDeleteError(error)
                confirmButton?.isClickable = true
            })
        }
    }

    private fun showOperationNotAvailable() {
        val activity = activity ?: return
        DialogHelper.showInfoDialog(activity,
            getString(PciR.string.operation_not_available_title),
            getString(PciR.string.operation_not_available_description),
            getString(PciR.string.go_to_assistance),
            true,
            true,
            OperationNotAvailableClickListener(activity))
    }

    internal fun showGenericError() {
        DialogHelper.showDialog(activity, AlertDialogConfig(
            getString(R.string.generic_error_title),
            getString(R.string.error_retry_generic),
            DialogStyle.RED_X, 0, 0))
    }

    internal fun checkAccountStatus() {
        // Accounts in these states cannot be deleted from here
        val code = SessionManager.instance.loginResponse?.error?.code
        // Deletion goes ahead unless the stored login error code equals one of these two values. A
        // null loginResponse or error also fails both comparisons and leads to deletion.
        if (code != LazyValue.DP_SM_01_000_356.value && code != LazyValue.DP_SM_01_000_357.value) {
            deleteProfile()
            return
        }
        // The sheet is dismissed before the info dialog is shown in its place.
        LoaderController.hideLoader()
        dismiss()
        showOperationNotAvailable()
    }

    internal fun onLogoutCompleted() {
        LoaderController.hideLoader()
        confirmButton?.isClickable = true
        val session = SessionManager.instance
        // Clearing the profile, settings and login response means the start screen opens with no
        // cached session.
        session.profile = null
        session.settings = null
        session.loginResponse = null
        activity?.let { activity ->
            Navigator.getInstance(activity).goToStart()
        }
    }

    private fun onDeleteError(error: ResponseMode) {
        dismiss()
        // Only this code leads to the operation-not-available dialog; every other code gets the
        // generic error.
        if (error.code == LazyValue.DP_SM_01_000_348.value) {
            showOperationNotAvailable()
        } else {
            showGenericError()
        }
    }

    internal fun onLoginError(error: ErrorResult) {
        val errorCode = error.errorCode
        // These two codes are treated as a wrong password; the sheet stays open and the button is
        // re-enabled so the user can retry.
        if (errorCode == ErrorCode.ERR25.value || errorCode == ErrorCode.ERR01.value) {
            confirmButton?.isClickable = true
            DialogHelper.showDialog(activity, AlertDialogConfig(
                getString(R.string.bottom_info_dark_alert_title),
                getString(R.string.delete_user_wrong_pass),
                DialogStyle.RED_X, 0, 0))
            return
        }
        // Clears the session the same way onLogoutCompleted does, then opens the blocked-account
        // screen with "delete" as an argument. The button stays disabled because the user leaves
        // the sheet.
        if (errorCode == ErrorCode.ERR02.value) {
            val session = SessionManager.instance
            session.profile = null
            session.settings = null
            session.loginResponse = null
            activity?.let { activity ->
                Navigator.getInstance(activity).navigate(Destination.BLOCKED_ACCOUNT, null, arrayOf("delete"))
            }
            return
        }
        // This login error still lets deletion continue, calling deleteProfile directly without
        // going through checkAccountStatus.
        if (errorCode == ErrorCode.ERR12.value) {
            deleteProfile()
            return
        }
        // Any other code is treated as a failure the user may retry.
        confirmButton?.isClickable = true
        showGenericError()
    }

    private fun login(username: String, password: String) {
        val callback = ResponseCallback(LoginSuccessCallback(this), LoginErrorCallback(this))
        // The loader is hidden again by deleteProfile's callbacks, checkAccountStatus and
        // onLogoutCompleted.
        LoaderController.showLoader()
        LoginRepository().login(username, password, LoginType.NORMAL, callback)
    }

    private fun onDeleteCompleted() {
        ToastHelper.show(getString(R.string.mail_sent), "")
        val pusher = Pusher.getInstance()
        val deviceInformation = DeviceInformation()
        // Every listed profile field is set to an empty string in one DeviceInformation, and all
        // of them are sent in a single update below.
        deviceInformation.set(ProfileField.CRSM_ID.key, "")
        deviceInformation.set(ProfileField.IVR_CODE.key, "")
        deviceInformation.set(ProfileField.BIRTHPLACE.key, "")
        deviceInformation.set(ProfileField.FLAG_MARKETING.key, "")
        deviceInformation.set(ProfileField.FLAG_MARKETING_PARTNER.key, "")
        deviceInformation.set(ProfileField.FLAG_PROFILE.key, "")
        deviceInformation.set(ProfileField.FLAG_PROFILE_PARTNER.key, "")
        pusher.updateDeviceInformation(deviceInformation)
        // Fetches the activity-scoped view model again instead of using profileViewModel. Within
        // the same activity, ViewModelProvider returns the same instance.
        ProfileRepository().logout(ViewModelProvider(requireActivity()).get(ProfileViewModel::class.java),
            LogoutSuccessCallback(this), LogoutErrorCallback(this))
    }

}
