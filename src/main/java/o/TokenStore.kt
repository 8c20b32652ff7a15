package o

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import it.albelor.helpers.utils.SharedPreferencesManager
import okhttp3.Credentials

/**
 * The tokens of the backend calls by scheme: held in memory, and kept in the app's preferences
 * once a call confirmed them (saveToken), so that they outlive the process.
 */
object TokenStore {
    private const val PREFIX = "token_"
    private val held = HashMap<ApiConstants, String>()

    private fun preferences() = SharedPreferencesManager.getDefaultInstance()

    fun setToken(type: ApiConstants, token: String?) {
        synchronized(held) { if (token == null) held.remove(type) else held[type] = token }
        if (token == null) preferences().remove(PREFIX + type.name)
    }

    fun getToken(type: ApiConstants): String? =
        synchronized(held) { held[type] } ?: preferences().getString(PREFIX + type.name)

    /** Keeps the token of this scheme in the preferences. */
    fun saveToken(type: ApiConstants) {
        val token = synchronized(held) { held[type] } ?: return
        preferences().write(PREFIX + type.name, token)
    }

    /** The Basic Authorization value of a login with the user's credentials. */
    fun basicCredentials(store: TokenStore, username: String, password: String): String =
        Credentials.basic(username, password)

    fun buildPayload(username: String, password: String, mode: ResponseMode) = JsonObject().apply {
        addProperty("username", username)
        addProperty("password", password)
    }

    /** Keeps the access token (and its refresh token) of a token answer under the scheme of its kind. */
    fun store(kind: TokenKind, json: JsonElement) {
        val answer = json.takeIf { it.isJsonObject }?.asJsonObject ?: return
        answer.get("access_token")?.takeIf { it.isJsonPrimitive }?.let { setToken(kind.scheme, it.asString); saveToken(kind.scheme) }
        answer.get("refresh_token")?.takeIf { it.isJsonPrimitive }?.let { synchronized(refreshTokens) { refreshTokens[kind.scheme] = it.asString } }
        answer.get("id_token")?.takeIf { it.isJsonPrimitive }?.let { synchronized(idTokens) { idTokens[kind.scheme] = it.asString } }
        keepTenant(kind.scheme, answer)
    }

    /** Keeps the organization that a token answer of this scheme names (tenantDomain), or none. */
    fun keepTenant(type: ApiConstants, answer: JsonObject) {
        synchronized(tenants) { tenants[type] = answer.get("tenantDomain")?.takeIf { it.isJsonPrimitive }?.asString }
    }

    /** The organization (the answer's tenantDomain) that the last token of this scheme was issued for, if it named one. */
    fun tenant(type: ApiConstants): String? = synchronized(tenants) { tenants[type] }

    private val tenants = HashMap<ApiConstants, String?>()

    /** The identity token (the user's claims) of the last token answer of this scheme. */
    fun idToken(type: ApiConstants): String? = synchronized(idTokens) { idTokens[type] }

    private val idTokens = HashMap<ApiConstants, String>()

    fun tokenFor(kind: TokenKind): String? = getToken(kind.scheme)

    fun refreshToken(type: ApiConstants): String? = synchronized(refreshTokens) { refreshTokens[type] }

    private val refreshTokens = HashMap<ApiConstants, String>()

    /** The tokens as the refresh reads and keeps them. */
    object tokens {
        fun read(type: ApiConstants): String? = getToken(type)

        fun save(kind: TokenKind, json: JsonElement) = store(kind, json)
    }
}
