package o

import android.content.Context

// The fingerprint login's classes under the names that o/PreviewLoginHelper.kt uses.
typealias LoginRequest = app.LoginCredentials
typealias LoginMethod = app.LoginMethod
typealias LoginValidity = app.LoginDataError

/** The cipher of the kept credentials; its decryptor is app.CredentialReader. */
interface CredentialCipher {
    fun interface Decryptor {
        fun decrypt(context: Context, value: String?, mode: Int): String?
    }
}
