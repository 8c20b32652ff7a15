/*
 * Builds the Basic Authorization header that token requests send.
 */
package o

import android.util.Base64

/** The Authorization header of a token request. */
class AuthHeaders {
    class Builder {
        fun build(type: CredentialsType): Map<String, String> = when (type) {
            CredentialsType.BASIC_APPLICATION_TOKEN, CredentialsType.BASIC_PSD2_APPLICATION_TOKEN -> {
                // The client id and secret, joined by a colon, are Base64 encoded on one line: id
                // a with secret b gives "Basic YTpi".
                val pair = ClientIdentity.clientId() + ":" + ClientIdentity.clientSecret()
                mapOf("Authorization" to "Basic " + Base64.encodeToString(pair.toByteArray(), Base64.NO_WRAP))
            }
        }
    }
}
