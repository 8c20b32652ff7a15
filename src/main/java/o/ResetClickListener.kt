package o

import android.view.View
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import it.albelor.base.controllers.LoaderController

/**
 * The reset-password screen's confirm: once the form is valid, the new password goes to the
 * backend with the login's reset token; the answer ends the screen, an error goes to the view
 * model's reset-password error.
 */
class ResetClickListener(private val token: String, private val fragment: ResetPasswordFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (!fragment.validate()) return
        val viewModel = fragment.profileViewModel()
        val body = JsonObject().apply {
            addProperty("token", token)
            addProperty("newPassword", fragment.view?.findViewById<FieldLayout>(com.ixmetor.albelor.R.id.change_password_container)?.editText?.text?.toString())
        }
        LoaderController.showLoader()
        RequestSender().post(ApiConstants.BEARER_APPLICATION_TOKEN, PATH, body, object : app.Callback<JsonElement> {
            override fun onSuccess(result: JsonElement) {
                LoaderController.hideLoader()
                fragment.onResetResult()
            }

            override fun error(error: ErrorResponse) {
                LoaderController.hideLoader()
                viewModel.resetPasswordError?.value = error
            }
        }, GenericPostParameters(false))
    }

    companion object {
        const val PATH = "/vertical/ixmetor/sm/users/password/reset/1.0.0"
    }
}

/** Shows the backend's refusal of the new password. */
class ResetObserver(private val fragment: ResetPasswordFragment) : androidx.lifecycle.Observer<NetworkError?> {
    override fun onChanged(error: NetworkError?) {
        if (error == null) return
        fragment.showError(message = error.description ?: fragment.getString(com.ixmetor.albelor.R.string.generic_error))
    }
}
