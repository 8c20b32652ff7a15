package app

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import it.albelor.base.controllers.LoaderController
import it.albelor.profile.R
import o.ApiConstants
import o.DialogUtils
import o.ErrorDialogConfig
import o.ErrorResponse
import o.GenericPostParameters
import o.IconType
import o.Navigator
import o.RequestSender
import o.SessionHolder
import o.instance
import o.session
import o.FirstAccessHandler
import com.google.gson.Gson

/**
 * Base of the profile's disambiguation controller ([CardDisambiguationSection]): its backend call
 * ([useCase]), the answer that lets the page the user asked for open, and the errors.
 */
abstract class Request(private val host: Activity, private val profileViewModel: ProfileViewModel) {

    val context: Context get() = host

    val useCase = UseCase { profileViewModel.sessionId.value?.takeIf { SessionHolder.instance.session == null } }

    /** The screen's id in the navigation graph. */
    abstract fun getDisambiguationId(): Int

    /** The card is the user's now: the profile type that the backend answers is the session's, and the page asked for opens. */
    fun handleResponse(response: JsonObject) {
        // a first access (the login's ERR20 session): the answer names its next step
        if (response.has("nextAction")) {
            FirstAccessHandler(host, profileViewModel, getDisambiguationId()).next(Gson().fromJson(response, ManageDigitalAccountResponse::class.java))
            return
        }
        response.get("profileType")?.asString?.let { SessionHolder.instance.session?.user?.userType = UserType.valueOf(it) }
        Navigator.getInstance(host).restorePendingNavigation()
    }

    open fun onError(error: DocumentResult?) = showError(error)

    fun showError(error: DocumentResult?) = DialogUtils.showDialog(
        host, ErrorDialogConfig(host.getString(R.string.generic_error_title), error?.errorDescription ?: host.getString(R.string.generic_error), IconType.NONE, 0, 5)
    )

    fun hideKeyboard() {
        host.currentFocus?.let { (host.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)?.hideSoftInputFromWindow(it.windowToken, 0) }
    }

    /** Leaves the screen without a pending input: the keyboard closes. */
    fun reset() = hideKeyboard()

    class UseCase(private val firstAccessSession: () -> String?) {
        /**
         * Links the card bought at a shop, with the id printed on it, to the user; without a login, in
         * the first access's session (CHECK_CARD_ID), whose next step the answer names.
         */
        fun checkCardId(cardId: String, onSuccess: (JsonObject) -> Unit, onError: (ErrorResponse) -> Unit) {
            LoaderController.showLoader()
            val session = firstAccessSession()
            val body = JsonObject().apply {
                addProperty("cardId", cardId)
                session?.let { addProperty("sessionId", it) }
            }
            RequestSender().post(if (session != null) ApiConstants.BEARER_APPLICATION_TOKEN else ApiConstants.BEARER_USER_TOKEN, PATH, body,
                object : Callback<JsonElement> {
                    override fun onSuccess(result: JsonElement) = LoaderController.hideLoader().let { onSuccess(result.asJsonObject) }

                    override fun error(error: ErrorResponse) = LoaderController.hideLoader().let { onError(error) }
                }, GenericPostParameters(true))
        }
    }

    companion object {
        const val PATH = "/vertical/acme/sm/users/card/disambiguation/1.0.0"
    }
}
