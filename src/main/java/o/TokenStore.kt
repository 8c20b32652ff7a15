package o

import it.albelor.helpers.utils.SharedPreferencesManager

/**
 * The tokens of the backend calls by scheme: held in memory, and kept in the app's preferences
 * once a call confirmed them (saveToken), so that they outlive the process.
 */
object TokenStore {
    private const val PREFIX = "token_"
    private val tokens = HashMap<ApiConstants, String>()

    private fun preferences() = SharedPreferencesManager.getDefaultInstance()

    fun setToken(type: ApiConstants, token: String?) {
        synchronized(tokens) { if (token == null) tokens.remove(type) else tokens[type] = token }
        if (token == null) preferences().remove(PREFIX + type.name)
    }

    fun getToken(type: ApiConstants): String? =
        synchronized(tokens) { tokens[type] } ?: preferences().getString(PREFIX + type.name)

    /** Keeps the token of this scheme in the preferences. */
    fun saveToken(type: ApiConstants) {
        val token = synchronized(tokens) { tokens[type] } ?: return
        preferences().write(PREFIX + type.name, token)
    }
}
