package o

import app.CardRepository
import app.loadCards
import it.albelor.base.controllers.LoaderController

/** The user's profile as the card screens need it: the session's user with their profile and cards loaded again. */
class ProfileRepository(val viewModel: ProfileViewModel) {
    /** The e-mail verification's calls. */
    val request: ProfileRepository get() = this
    val profileViewModel: ProfileViewModel get() = viewModel

    /** Sends the e-mail address to verify with the refused login's [token]; the backend mails it. */
    fun setNewEmail(token: String, email: String, onSuccess: () -> Unit, onFailure: (ApiError) -> Unit) =
        RequestSender().post(ApiConstants.BEARER_APPLICATION_TOKEN, VERIFY_EMAIL_PATH, com.google.gson.JsonObject().apply {
            addProperty("token", token)
            addProperty("email", email)
        }, object : app.Callback<com.google.gson.JsonElement> {
            override fun onSuccess(result: com.google.gson.JsonElement) = onSuccess()

            override fun error(error: ErrorResponse) = LoaderController.hideLoader().let { onFailure(error) }
        }, GenericPostParameters(true))

    /** Loads the logged-in user's profile again; without a login there is nothing to load. */
    fun reload(onDone: () -> Unit, onFailed: () -> Unit) {
        val userId = UserSession.instance.user?.id?.takeIf { it > 0 } ?: return onDone()
        load(userId, { onFailed() }, { onDone() })
    }

    fun load(userId: Long, onFailed: (ProfileLoadError) -> Unit, onCompleted: (ProfileLoadResult) -> Unit) =
        // the profile first: the cards take its card purchase's state (a card activated has none left)
        CustomerApi().loadProfile(userId, {
            CardRepository().loadCards(userId, null, {
                val user = UserSession.instance.user
                if (user != null) {
                    viewModel.profileLiveData.value = user
                    onCompleted(user)
                }
            }, onFailed)
        }, onFailed)

    companion object {
        const val VERIFY_EMAIL_PATH = "/vertical/acme/sm/users/email/verify/1.0.0"

        /** The session, whose profile the card setup reads. */
        @JvmStatic
        val instance: Lazy<UserSession> get() = SessionHolder.current()
    }
}
