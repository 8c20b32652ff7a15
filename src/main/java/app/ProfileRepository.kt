package app

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import o.ApiConstants
import o.ErrorResponse
import o.ProfileViewModel
import o.RequestSender
import o.TokenManager
import o.UserSession

/** The account calls of the profile: loading the user's data, deleting the user's account, logging out. */
class ProfileRepository(private val viewModel: ProfileViewModel? = null) {

    /** Loads the user's data again (the session's user with their cards) into the view model's profile; without [onFailed], an error goes to the view model's apiError. */
    fun load(userId: Long, onFailed: ((o.ProfileLoadError) -> Unit)?, onCompleted: ((o.ProfileLoadResult) -> Unit)?) =
        o.ProfileRepository(viewModel ?: ProfileViewModel()).let { it.load(userId, onFailed ?: o.ApiErrorPublisher(it), onCompleted ?: {}) }

    /** Deletes the logged-in user's account, with the [reason] given (may be null). */
    fun deleteProfile(viewModel: ProfileViewModel, reason: String?, onSuccess: () -> Unit, onError: (ErrorResponse) -> Unit) {
        val body = JsonObject().apply { addProperty("reason", reason) }
        RequestSender().delete(ApiConstants.BEARER_USER_TOKEN, USERS_PATH + UserSession.instance.user?.id, body,
            Outcome(onSuccess, onError), false, true)
    }

    /** Ends the user's session on the backend, then here: the user's tokens and data are forgotten either way. */
    fun logout(viewModel: ProfileViewModel, onSuccess: () -> Unit, onError: (ErrorResponse) -> Unit) {
        val forget = {
            TokenManager.reset()
            UserSession.clearSession()
            viewModel.profileLiveData.postValue(null)
            // the drawer shows a guest's card entry: nothing of the user's card or purchase
            viewModel.cardStateLiveData.postValue(null)
            viewModel.cardStatusLiveData.postValue(null)
        }
        RequestSender().post(ApiConstants.BEARER_USER_TOKEN, LOGOUT_PATH, JsonObject(),
            Outcome({ forget(); onSuccess() }, { forget(); onError(it) }), o.GenericPostParameters(true))
    }

    private class Outcome(private val onSuccess: () -> Unit, private val onError: (ErrorResponse) -> Unit) : Callback<JsonElement> {
        override fun onSuccess(result: JsonElement) = onSuccess()

        override fun error(error: ErrorResponse) = onError(error)
    }

    companion object {
        const val USERS_PATH = "/vertical/acme/sm/users/1.0.0/"
        const val LOGOUT_PATH = "/platform/enabler/iam/token/revoke/1.0.0"
    }
}
