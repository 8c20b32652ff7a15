/*
 * Gson model for a token response: gx values with first and last signature parts, plus an access
 * token whose type and value form an authorization header.
 */
package o

import com.google.gson.annotations.SerializedName

class TokenResponse {
    @JvmField
    @SerializedName("gx4")
    var GX4: String? = null

    @JvmField
    @SerializedName("gx3")
    var GX3: String? = null

    @JvmField
    @SerializedName("sigx3First")
    var SIGX3First: String? = null

    @JvmField
    @SerializedName("sigx3Last")
    var SIGX3Last: String? = null

    @JvmField
    @SerializedName("sigx4First")
    var SIGX4First: String? = null

    @JvmField
    @SerializedName("sigx4Last")
    var SIGX4Last: String? = null

    // The token answer of the identity service (the other copy of this class).
    private var access_token: String? = null
    private var token_type: String? = null
    private var expires_in: Long? = null
    private var errorCode: String? = null
    @JvmField
    var jwtToken: String? = null
    @JvmField
    var refresh_token: String? = null
    @JvmField
    var id_token: String? = null

    fun authorizationHeader(): String {
        // For example, type Bearer and token abc give "Bearer abc"; a missing value appears as the
        // text null.
        return "$token_type $access_token"
    }
}
