/*
 * Runs when the OTP confirmation dialog is confirmed. If the handler's OTP callback accepts the
 * code, it sends a VERIFY_OTP request with the stored session id and the code. The reply goes back
 * to ChangeCredentialsHandler: on success the loader is hidden before onResponse, and errors go
 * straight to onFailure.
 */
package o

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import it.albelor.base.controllers.LoaderController
import it.albelor.profile.R

internal class OtpVerifyAction(private val owner: OtpConfirmClickListener, private val otp: String) :
    () -> Unit {

    override fun invoke() {
        val ratio = this.owner.handler.ratio
        // A code rejected by validate shows the empty-OTP message on the input. With a null ratio
        // nothing is sent and nothing is shown.
        if (ratio != null && ratio.validate(this.otp)) {
            LoaderController.showLoader()
            with(this.owner.handler.profileViewModel) {
                if (sessionId == null)
                    sessionId = MutableLiveData()
                // If there is no session id nothing is sent, and the loader shown above is
                // hidden again.
                if (sessionId?.value == null) LoaderController.hideLoader()
                sessionId?.value?.let { id ->
                    val message = JsonObject()
                    message.addProperty("action", ServerAction.VERIFY_OTP.name)
                    message.addProperty("sessionId", id)
                    message.addProperty("otp", this@OtpVerifyAction.otp)
                    this@OtpVerifyAction.owner.handler.senderHolder.sender.send(
                        message,
                        SuccessHandler(this@OtpVerifyAction),
                        FailureHandler(this@OtpVerifyAction),
                        null)
                }
            }
        } else ratio?.showError(this.owner.handler.activity.getString(R.string.change_phone_otp_empty))
    }

    private class SuccessHandler(private val action: OtpVerifyAction) : (ServerResponse) -> Unit {

        override fun invoke(response: ServerResponse) {
            LoaderController.hideLoader()
            this.action.owner.handler.onResponse(response)
        }

    }

    /**
     * No loader call is needed here because onFailure hides it first.
     */
    private class FailureHandler(private val action: OtpVerifyAction) : (ApiError) -> Unit {

        override fun invoke(error: ApiError) {
            this.action.owner.handler.onFailure(error)
        }

    }

}
