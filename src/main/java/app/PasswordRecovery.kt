package app

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import it.albelor.base.controllers.LoaderController
import it.albelor.profile.R
import o.AlertDialogConfig
import o.AlertDialogHelper
import o.ApiConstants
import o.DialogStyle
import o.ErrorResponse
import o.GenericPostParameters
import o.Navigator
import o.ProfileViewModel
import o.RequestSender

/**
 * "Forgot password" of the login screen: the reset-password screen, for the username typed (a phone number, or none).
 * With a login's reset token (a sleeping account), or no phone typed, the screen opens at once; else the backend mails the username's
 * owner a link with one (the link page `reset/?token=`, o.AspectRatioLegacyApi21Quirk, opens the screen with it).
 */
class PasswordRecovery {
    fun setUsername(context: Context, username: String) {
        Companion.username = username
        val activity = context as? Activity
        val provider = (activity as? FragmentActivity)?.let { ViewModelProvider(it) }
        val viewModel = provider?.get(ProfileViewModel::class.java)
        if (viewModel?.loginError?.value?.resetPswToken != null || username.isEmpty()) {
            Navigator.getInstance(activity).navigate(Screen.RESET_PASSWORD)
            return
        }
        LoaderController.showLoader()
        RequestSender().post(ApiConstants.BEARER_APPLICATION_TOKEN, PATH, JsonObject().apply { addProperty("username", username) }, object : Callback<JsonElement> {
            override fun onSuccess(result: JsonElement) {
                LoaderController.hideLoader()
                AlertDialogHelper.showDialog(activity, AlertDialogConfig(context.getString(R.string.password_recovery_sent_title),
                    context.getString(R.string.password_recovery_sent), DialogStyle.GREEN_CHECK, 0, 5))
            }

            override fun error(error: ErrorResponse) {
                LoaderController.hideLoader()
                AlertDialogHelper.showDialog(activity, AlertDialogConfig(context.getString(R.string.bottom_info_dark_alert_title),
                    context.getString(R.string.generic_error), DialogStyle.NONE, 0, 5))
            }
        }, GenericPostParameters(false))
    }

    companion object {
        /** The username that the reset-password screen starts with. */
        @JvmStatic
        var username: String = ""

        const val PATH = "/vertical/ixmetor/sm/users/password/recover/1.0.0"
    }
}
