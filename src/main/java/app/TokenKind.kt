package app

/** Which client a login's token request names: the app's own, or the one of the PCI (card data) calls. */
enum class TokenKind {
    BASIC_APPLICATION_TOKEN,
    BASIC_PCI_TOKEN,
}
