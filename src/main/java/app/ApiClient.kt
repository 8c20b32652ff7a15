package app

import o.ClientIdentity

/** The client credentials that the login's token requests name. */
class ApiClient {
    fun clientId(): String = ClientIdentity.clientId()

    /** The client a token of [kind] is asked for: the app's client for both kinds. */
    fun tokenName(kind: TokenKind): String = when (kind) {
        TokenKind.BASIC_APPLICATION_TOKEN, TokenKind.BASIC_PCI_TOKEN -> ClientIdentity.clientId()
    }
}
