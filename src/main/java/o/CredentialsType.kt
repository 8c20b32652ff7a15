package o

/** The credentials a token request is made with: the app's own client credentials (Basic), for an application or a PSD2 application token. */
enum class CredentialsType {
    BASIC_APPLICATION_TOKEN,
    BASIC_PSD2_APPLICATION_TOKEN,
}

/** The PSD2 push's token call (BaseActivity.updateIntent) names it so. */
typealias AppTokenType = CredentialsType
