package o

/** How an operation's request is sent: [secure] (an SCA-authorized call), its token settings and the retries. */
class AndroidImageReaderProxy(val secure: Boolean, val tokenConfig: TokenConfig?, val retries: Int)

/** The token settings of a request: the payload integrity check and the authorization token it carries. */
class TokenConfig(val payloadIntegrityCheckCriteriaSet: Boolean = false, val token: String? = null)
