package o

import android.content.Context
import app.ApiService

/** The app's credential encryption (app.ApiService) under the name the profile screens use. */
object CryptoUtils {
    /** Encrypts a credential into the stored form that the login keeps and compares. */
    class Encoder(context: Context?) {
        private val cipher = ApiService(context!!)

        fun encrypt(context: Context?, value: String, mode: Int): String = cipher.encrypt(context!!, value, mode)
    }
}
