package app

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import it.albelor.base.controllers.LoaderController
import o.ApiConstants
import o.ErrorResponse
import o.GenericPostParameters
import o.ProfileViewModel
import o.RequestSender

/**
 * The field is public and mutable so Java callers can swap the held view model.
 */
class ProfileViewModelHolder(@JvmField var profileViewModel: ProfileViewModel) {

    /**
     * Sends the new [password] with the login's reset [token]; the answer hides the loader and runs
     * [onSuccess], a refusal goes to the view model's reset-password error.
     */
    fun doResetPassword(password: String, token: String, onSuccess: () -> Unit) {
        val body = JsonObject().apply {
            addProperty("token", token)
            addProperty("newPassword", password)
        }
        RequestSender().post(ApiConstants.BEARER_APPLICATION_TOKEN, RESET_PATH, body, object : Callback<JsonElement> {
            override fun onSuccess(result: JsonElement) {
                LoaderController.hideLoader()
                onSuccess()
            }

            override fun error(error: ErrorResponse) {
                LoaderController.hideLoader()
                profileViewModel.resetPasswordError?.value = error
            }
        }, GenericPostParameters(false))
    }

    companion object {
        const val RESET_PATH = "/vertical/ixmetor/sm/users/password/reset/1.0.0"
    }
}
