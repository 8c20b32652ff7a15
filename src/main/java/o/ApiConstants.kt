package o

/**
 * The authorization scheme of a backend call: which stored token goes into the Authorization
 * header. The names say the scheme (Bearer) and the token kind.
 */
enum class ApiConstants {
    BEARER_APPLICATION_TOKEN,
    BEARER_USER_TOKEN,
    BEARER_PCI_TOKEN,
    BEARER_PSD2_APPLICATION_TOKEN,
    BEARER_PSD2_USER_TOKEN,
}
