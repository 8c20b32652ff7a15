package o

/** Base of the token APIs: the user token kept from an earlier login and the headers built on it. */
abstract class BaseApi {

    fun getStoredToken(): String? = TokenStore.getToken(ApiConstants.BEARER_USER_TOKEN)

    /** The stored token as Bearer (when asked for and present), and the user it is for. */
    fun buildAuthHeader(params: AuthHeaderParams): Map<String, String> = HashMap<String, String>().apply {
        if (params.bearer) getStoredToken()?.let { put("Authorization", "Bearer $it") }
        params.username?.let { put("username", it) }
    }

    /** The backend no longer knows this device's login (ERR11): the kept user token is dropped. */
    open fun onFailure() {
        TokenStore.setToken(ApiConstants.BEARER_USER_TOKEN, null)
    }
}
