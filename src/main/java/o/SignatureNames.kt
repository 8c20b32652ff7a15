package o

import java.security.MessageDigest

/** What o/SignatureTask.java reports: the encrypted public key with its signature, or why not. */
interface SignatureListener {
    fun onSuccess(credentials: String?, signature: String?)
    fun onFailure()
    fun onNetworkError()
}

/** The values a signature covers (the username, and the auth code, session token and nonce when given). */
class SignatureRequest(val withUsername: Boolean, val username: String?, val authCode: String?, val sessionToken: String?, val nonce: String?) {
    fun text(): String = listOfNotNull(username.takeIf { withUsername }, authCode, sessionToken, nonce).joinToString("|")
}

/** SHA-256 of a text. */
object HashUtil {
    @JvmStatic
    @Throws(java.security.NoSuchAlgorithmException::class)
    fun hash(text: String): ByteArray = MessageDigest.getInstance("SHA-256").digest(text.toByteArray())
}
