package profile

/**
 * A profile request's answer, posted to the profile view model: its message, description and code (none for a cleared
 * answer); an ERR12 answer carries [encryptedData] to be handed back, a device certification its tokens and sessions.
 */
class ApiResponse(val message: String? = null, val description: String? = null, val code: String? = null) {
    val errorCode: String? = null
    val encryptedData: String? = null
    val antiFraudSessionId: String? = null
    val certifyDeviceToken: String? = null
    val sessionId: String? = null
}
