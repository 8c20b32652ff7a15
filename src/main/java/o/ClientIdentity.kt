package o

import app.ContextHolder
import com.ixmetor.albelor.R

/** The app's client identity at the identity service: a setting (string resources api_client_*). */
object ClientIdentity {
    @JvmStatic
    fun clientId(): String = string(R.string.api_client_id)

    @JvmStatic
    fun clientSecret(): String = string(R.string.api_client_secret)

    private fun string(id: Int): String =
        ContextHolder.getInstance().context?.get()?.getString(id).orEmpty()
}
