package o

import android.app.Activity
import android.view.View
import com.google.gson.JsonObject
import it.albelor.base.controllers.LoaderController
import it.albelor.profile.R

/**
 * The code step of a credentials change (o/OtpChangeFragment.kt): "Conferma" sends the typed code
 * (VERIFY_OTP), the resend link asks for a new one (SEND_OTP); the answers go on as the handler says.
 */
class ChangeCredentialsController(activity: Activity, profileViewModel: ProfileViewModel, ratio: OtpInputCallback?, type: CredentialType?) :
    ChangeCredentialsHandler(activity, profileViewModel, ratio, type) {

    private fun send(action: ServerAction, otp: String?) {
        val sessionId = profileViewModel.sessionId.value ?: return
        LoaderController.showLoader()
        val message = JsonObject()
        message.addProperty("action", action.name)
        message.addProperty("sessionId", sessionId)
        otp?.let { message.addProperty("otp", it) }
        if (action == ServerAction.SEND_OTP) message.addProperty("channel", if (type == CredentialType.CHANGE_PHONE) "SMS" else "EMAIL")
        // a new code only hides the loader: the screen that asks for it is already open
        senderHolder.sender.write(message, { if (otp == null) LoaderController.hideLoader() else onResponse(it) }, { onFailure(it) }, null)
    }

    class PositiveClickListener(private val controller: ChangeCredentialsController) : View.OnClickListener {
        override fun onClick(v: View?) {
            val otp = controller.ratio?.targetRatio?.text?.toString().orEmpty()
            if (controller.ratio?.isOtpValid(otp) == true) controller.send(ServerAction.VERIFY_OTP, otp)
            else controller.ratio?.showError(controller.activity.getString(R.string.change_phone_otp_empty))
        }
    }

    class NegativeClickListener(private val controller: ChangeCredentialsController) : View.OnClickListener {
        override fun onClick(v: View?) = controller.send(ServerAction.SEND_OTP, null)
    }
}
