package app

import android.content.Context
import android.util.Base64
import it.albelor.helpers.utils.SharedPreferencesManager
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Encrypts the credentials the app keeps (saved username, fingerprint login): AES with a key made
 * once per installation and kept in the app's preferences; [mode] is the Base64 flags of the text.
 * The same plain text always gives the same stored form, so stored credentials can be compared.
 */
class ApiService(context: Context) {
    private val key: ByteArray

    init {
        val preferences = SharedPreferencesManager.getDefaultInstance()
        val stored = preferences.getString(KEY_NAME)
        key = if (!stored.isNullOrEmpty()) Base64.decode(stored, Base64.NO_WRAP) else
            ByteArray(16).also { SecureRandom().nextBytes(it); preferences.write(KEY_NAME, Base64.encodeToString(it, Base64.NO_WRAP)) }
    }

    private fun cipher(mode: Int) = Cipher.getInstance("AES/CBC/PKCS5Padding").apply {
        init(mode, SecretKeySpec(key, "AES"), IvParameterSpec(key.copyOf(16)))
    }

    fun encrypt(context: Context, value: String, mode: Int): String =
        Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(value.toByteArray(Charsets.UTF_8)), mode)

    fun decrypt(context: Context, value: String, mode: Int): String =
        String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(value, mode)), Charsets.UTF_8)

    companion object {
        private const val KEY_NAME = "credentials_key"
    }
}
