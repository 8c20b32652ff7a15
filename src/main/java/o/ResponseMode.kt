package o

/** The kind of login: a normal one, or a PSD2 (account access) one. */
enum class ResponseMode {
    NORMAL,
    PSD2,
}
