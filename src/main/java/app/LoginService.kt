package app

import android.util.Base64
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import it.albelor.base.controllers.LoaderController
import o.ApiConstants
import o.ErrorResponse
import o.LoginApi
import o.LoginListener
import o.Navigator
import o.RequestSender
import o.ResponseMode
import o.ResponseParser
import o.TokenStore
import o.UserSession

/**
 * The backend calls of a login: the credentials (LoginApi), the user's claims from the identity
 * token, the inactivity unlock. Outcomes go to the login's view model: the logged-in user
 * (loginResult), the refused login (loginErrorData), the claims once the tokens are ready (profileData).
 */
class LoginService(private val viewModel: ResultViewModel) {

    /** The claims of the logged-in user, read from the identity token of the login. */
    var userInfo: UserInfo? = null

    fun login(username: String, password: String) {
        LoginApi.login(username, password, ResponseMode.NORMAL, Outcome(this))
    }

    private class Outcome(private val service: LoginService) : LoginListener {
        override fun onSuccess(token: String?) = service.loggedIn()

        override fun onError(error: ErrorResponse, result: JsonObject?) = service.viewModel.loginError.postValue(LoginError(error))
    }

    /** The user token is kept: the session's user is the one the identity token names. */
    fun loggedIn() {
        val claims = TokenStore.idToken(ApiConstants.BEARER_USER_TOKEN)?.split(".")?.getOrNull(1)
            ?.let { String(Base64.decode(it, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP), Charsets.UTF_8) }
            ?.let { JsonParser.parseString(it).asJsonObject } ?: JsonObject()
        val info = Gson().fromJson(claims, UserInfo::class.java)
        info.isUserTokenReady = TokenStore.getToken(ApiConstants.BEARER_USER_TOKEN) != null
        userInfo = info
        fun claim(name: String) = claims.get(CLAIM + name)?.takeIf { it.isJsonPrimitive }?.asString
        val user = UserData(info.id, claim("givenname"), claim("lastname"), claim("emailaddress"), null, info.userType,
            claim("mobile"), info.ivrCode, claims.get("sub")?.takeIf { it.isJsonPrimitive }?.asString, info.isGdprCompleted)
        user.hasNCP = claims.get("hasNCP")?.takeIf { it.isJsonPrimitive }?.asBoolean == true
        // how many payment cards the user may have (the checkout's card form and its limit notice)
        UserSession.instance.limit = claims.get("cardsLimit")?.takeIf { it.isJsonPrimitive }?.asInt?.let { o.CardsLimit(it) }
        user.homeCountry = claim("homeCountry")
        user.homeProvince = claim("homeProvince")
        user.homeCity = claim("homeCity")
        user.homeZipCode = claim("homeZipCode")
        user.homeAddress = claim("homeAddress")
        UserSession.instance.user = user
        UserSession.instance.timestamp.set(System.currentTimeMillis())
        // the user's full profile (personal data, accepted terms), as the profile's screens read it, and its card purchase's state
        info.id?.let { o.CustomerApi().loadCardState(it) }
        if (viewModel.userProfile == null) viewModel.userProfile = androidx.lifecycle.MutableLiveData()
        viewModel.userProfile!!.postValue(UserProfile(user.id, user.name, user.ivrCode, ""))
        viewModel.sessionData.postValue(user)
    }

    /** The tokens of the login are all there: the claims go on to the next step. */
    fun tokensReady() {
        viewModel.profileData.postValue(userInfo)
    }

    /** The user's data must be completed (GDPR consents): their full profile is read, then the consents screen takes over. */
    fun requestUserData(userId: Long, onSuccess: (() -> Unit)?, onError: (() -> Unit)?) {
        o.CustomerApi().loadProfile(userId, {
            LoaderController.currentActivity()?.let {
                it.runOnUiThread(LoaderController.Companion.HideLoader)
                Navigator.getInstance(it).navigate(o.Screen.GDPR)
            }
        }, { failed(ErrorInfo(it.message, it.errorCode, it.errorDescription, null)) })
    }

    /** Sends a user request (an RPC body) with the user token; [onSuccess] or [onError] gets the outcome. */
    fun send(card: CardState, options: RequestOptions, password: String, body: JsonObject, onSuccess: () -> Unit, onError: (ErrorInfo) -> Unit) {
        body.addProperty("password", password)
        val parser = ResponseParser(Any::class.java, { onSuccess() }, { e: ErrorResponse -> onError(ErrorInfo(e.message, e.code, e.description, null)) })
        RequestSender().request(ApiConstants.BEARER_USER_TOKEN, UNLOCK_PATH, body, parser)
    }

    /** The inactivity unlock went through: the login goes on with the user's claims. */
    class UnlockSuccess(private val service: LoginService) : () -> Unit {
        override fun invoke() = service.tokensReady()
    }

    class UnlockError(private val service: LoginService) : (ErrorInfo) -> Unit {
        override fun invoke(error: ErrorInfo) = service.failed(error)
    }

    class UserTokenSuccess(private val service: LoginService, private val user: UserData?) : (String) -> Unit {
        override fun invoke(token: String) {
            service.userInfo?.isUserTokenReady = true
            user?.let { service.viewModel.sessionData.postValue(it) }
        }
    }

    class UserTokenError(private val service: LoginService, private val user: UserData?) : (ErrorInfo, JsonObject) -> Unit {
        override fun invoke(error: ErrorInfo, body: JsonObject) = service.failed(error)
    }

    class PciTokenSuccess(private val service: LoginService) : (String) -> Unit {
        override fun invoke(token: String) = service.tokensReady()
    }

    class PciTokenError(private val service: LoginService) : (ErrorInfo, JsonObject) -> Unit {
        override fun invoke(error: ErrorInfo, body: JsonObject) = service.failed(error)
    }

    /** A step after the credentials failed: the login ends with the error. */
    fun failed(error: ErrorInfo) {
        viewModel.loginError.postValue(LoginError(ErrorResponse(error.code, null, null, error.message, error.description, error.message, error.code)))
    }

    companion object {
        private const val CLAIM = "http://wso2.org/oidc/claim/"
        const val UNLOCK_PATH = "/vertical/acme/sm/user/inactivity/unlock/1.0.0"
    }
}
