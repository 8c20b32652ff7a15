package o

/** The token request of the identity service: its path and the grant its query names. */
object AuthRequest {
    fun url() = "/platform/enabler/iam/token/1.0.0"

    class Body {
        /** A user token is granted by password, any other by the app's client credentials. */
        fun create(type: TokenType): Map<String, String> =
            mapOf("grant_type" to if (type == TokenType.BASIC_USER_TOKEN) "password" else "client_credentials")
    }
}
