package o

/** The credentials a token request is made with: the app's own client credentials (Basic). */
enum class CredentialsType {
    BASIC_APPLICATION_TOKEN
}
