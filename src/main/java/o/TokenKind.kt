package o

/** Under which kind a token answer is kept; each kind feeds the bearer scheme it names. */
enum class TokenKind(val scheme: ApiConstants) {
    APPLICATION_TOKEN(ApiConstants.BEARER_APPLICATION_TOKEN),
    PSD2_APPLICATION_TOKEN(ApiConstants.BEARER_PSD2_APPLICATION_TOKEN),
    LOGIN_USER_TOKEN(ApiConstants.BEARER_USER_TOKEN),
    PSD2_LOGIN_USER_TOKEN(ApiConstants.BEARER_PSD2_USER_TOKEN),
    GET_USER_TOKEN(ApiConstants.BEARER_USER_TOKEN),
    PSD2_GET_USER_TOKEN(ApiConstants.BEARER_PSD2_USER_TOKEN),
    GET_PCI_TOKEN(ApiConstants.BEARER_PCI_TOKEN),
}
