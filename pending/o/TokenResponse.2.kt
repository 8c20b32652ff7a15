package o

class TokenResponse {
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

    /**
     * With null fields the text reads "null null", for example "Bearer abc" only when both fields
     * are set.
     */
    fun authorizationHeader(): String {
        return "$token_type $access_token"
    }
}
