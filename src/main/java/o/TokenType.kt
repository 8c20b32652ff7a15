package o

/** The kinds of token the app asks the identity service for. */
enum class TokenType(val scheme: ApiConstants) {
    APPLICATION_TOKEN(ApiConstants.BEARER_APPLICATION_TOKEN),
    BEARER_APPLICATION_TOKEN(ApiConstants.BEARER_APPLICATION_TOKEN),
    USER_TOKEN(ApiConstants.BEARER_USER_TOKEN),
    BEARER_USER_TOKEN(ApiConstants.BEARER_USER_TOKEN),
    PCI_TOKEN(ApiConstants.BEARER_PCI_TOKEN),
    /** A user token got with the user's own credentials (the login). */
    BASIC_USER_TOKEN(ApiConstants.BEARER_USER_TOKEN),
}
