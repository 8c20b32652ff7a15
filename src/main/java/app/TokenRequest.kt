package app

/** A token request of the login and the kind its answer is kept under. */
enum class TokenRequest(val kind: o.TokenKind) {
    GET_USER_TOKEN(o.TokenKind.GET_USER_TOKEN),
    GET_PCI_TOKEN(o.TokenKind.GET_PCI_TOKEN),
}
