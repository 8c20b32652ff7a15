/*
 * Runs when the resend dialog is confirmed and asks the server for a new OTP for the session id
 * stored in the view model. The code goes by SMS for phone changes and by email for every other
 * type. On success the loader is only hidden and onResponse is not called again; failures go to
 * the handler's onFailure.
 */
package o

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import it.albelor.base.controllers.LoaderController

internal class ResendOtpAction(private val owner: ResendOtpClickListener) : () -> Unit {

    override fun invoke() {
        with(this.owner.handler.profileViewModel) {
            if (sessionId == null)
                sessionId = MutableLiveData()
            // Without a session id no request is sent and no loader is shown.
            sessionId?.value?.let { id ->
                LoaderController.showLoader()
                val channel = if (this@ResendOtpAction.owner.handler.type == CredentialType.CHANGE_PHONE) "SMS" else "EMAIL"
                val message = JsonObject()
                message.addProperty("action", ServerAction.SEND_OTP.name)
                message.addProperty("sessionId", id)
                message.addProperty("channel", channel)
                this@ResendOtpAction.owner.handler.senderHolder.sender.send(
                    message,
                    HideLoaderCallback,
                    FailureHandler(this@ResendOtpAction),
                    null)
            }
        }
    }

    private class FailureHandler(private val action: ResendOtpAction) : (ApiError) -> Unit {

        override fun invoke(error: ApiError) {
            this.action.owner.handler.onFailure(error)
        }

    }

    /**
     * A single shared object is enough, since it keeps no state and ignores the reply.
     */
    private object HideLoaderCallback : (ServerResponse) -> Unit {

        override fun invoke(ignored: ServerResponse) {
            LoaderController.hideLoader()
        }

    }
}
