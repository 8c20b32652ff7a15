package o

import app.ContextHolder

/**
 * The tokens of the backend calls by scheme: held in memory, and kept in the app's preferences
 * once a call confirmed them (saveToken), so that they outlive the process.
 */
object TokenStore {
    private const val PREFERENCES = "token_store"
    private val tokens = HashMap<ApiConstants, String>()

    private fun preferences() =
        ContextHolder.getInstance().context?.get()?.getSharedPreferences(PREFERENCES, 0)

    fun setToken(type: ApiConstants, token: String?) {
        synchronized(tokens) { if (token == null) tokens.remove(type) else tokens[type] = token }
        if (token == null) preferences()?.edit()?.remove(type.name)?.apply()
    }

    fun token(type: ApiConstants): String? =
        synchronized(tokens) { tokens[type] } ?: preferences()?.getString(type.name, null)

    /** Keeps the token of this scheme in the preferences. */
    fun saveToken(type: ApiConstants) {
        val token = synchronized(tokens) { tokens[type] } ?: return
        preferences()?.edit()?.putString(type.name, token)?.apply()
    }
}
