package app

/**
 * Options of a user request sent with the user's password: whether the answer's token is kept, the
 * user it is for, the OTP and the SCA codes when the request carries them, and the retry count.
 */
class RequestOptions(
    val persistToken: Boolean,
    val userId: String?,
    val otp: String?,
    val authCode: String?,
    val authSessionToken: String?,
    val retryCount: Int,
)
