package o

import android.app.Activity
import app.Callback
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import it.albelor.helpers.utils.KeyboardUtils

// The first access (job 11): a login answered ERR21 opens the set e-mail screen (o/SetEmailFragment.kt,
// o/EmailChangeHandler.kt), whose address goes with the first access's session.

/** The steps of the first access, as its requests name them. */
typealias ProfileProcedureType = SetupStep

/**
 * The base of the first access's screens: the keyboard, and the first access's calls
 * ([profileService]). [profileLoginId] is the login that the first access goes back to.
 */
abstract class ProfileSectionController(private val hostActivity: Activity, viewModel: ResultViewModel) {
    abstract val profileLoginId: Int

    val profileService = FirstAccessService()

    fun hideKeyboard() = KeyboardUtils.hideKeyboard(hostActivity)
}

/** The first access's calls, with the application's token: the session comes in the body. */
class FirstAccessService {
    val api: FirstAccessService get() = this

    fun setEmailAddress(body: JsonObject, onSuccess: (SetEmailAddressResponse) -> Unit, onFailure: (ServiceError) -> Unit) =
        RequestSender().post(ApiConstants.BEARER_APPLICATION_TOKEN, PATH, body, object : Callback<JsonElement> {
            override fun onSuccess(result: JsonElement) =
                onSuccess(if (result.isJsonObject) Gson().fromJson(result, SetEmailAddressResponse::class.java) else SetEmailAddressResponse(result.asBoolean))

            override fun error(error: ErrorResponse) = onFailure(ErrorInfo(error.code, error.errorMessage ?: error.message, error.errorDescription))
        }, GenericPostParameters(true))

    companion object {
        /** Path chosen: the first commit names none. */
        const val PATH = "/vertical/acme/sm/users/digitalAccount/1.0.0"
    }
}

data class SetEmailAddressRequest(val procedure: String, val email: String, val sessionId: String)

data class SetEmailAddressResponse(val result: Boolean? = null)
