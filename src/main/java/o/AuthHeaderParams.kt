package o

/** What the auth header of a token call carries: the stored bearer (if [bearer]) and the user. */
class AuthHeaderParams(val bearer: Boolean, val username: String?, val authCode: String?, val extra: String?)
