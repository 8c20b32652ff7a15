package app

import android.content.Context

/** Reads the credentials kept (encrypted by ApiService) at the last login; nothing kept reads as null. */
class CredentialReader(context: Context?) : o.CredentialCipher.Decryptor {
    private val cipher = ApiService(context!!)

    override fun decrypt(context: Context, value: String?, mode: Int): String? =
        value?.takeIf { it.isNotEmpty() }?.let { cipher.decrypt(context, it, mode) }
}
