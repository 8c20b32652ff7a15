package app

import o.LoginApi
import o.LoginListener
import o.LoginResponse
import o.ResponseMode
import o.UserSession

/** Logs a user in again with username and password (LoginApi); the answer is kept in the session. */
class LoginRepository {
    /** The last login's answer and request, cleared once a login is done. */
    val loginResponse = androidx.lifecycle.MutableLiveData<Any?>()
    val loginRequest = androidx.lifecycle.MutableLiveData<Any?>()

    fun login(username: String, password: String, type: ResponseMode, callback: ResponseCallback) {
        LoginApi.login(username, password, type, object : LoginListener {
            override fun onSuccess(token: String?) {
                UserSession.instance.loginResponse = LoginResponse(null)
                callback.onSuccess(token)
            }

            override fun onError(error: o.ErrorResponse, result: com.google.gson.JsonObject?) {
                UserSession.instance.loginResponse = LoginResponse(error)
                callback.onError(error, result)
            }
        })
    }

    companion object {
        @JvmStatic
        val instance: LoginRepository by lazy { LoginRepository() }
    }
}
