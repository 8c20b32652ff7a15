package app

import o.ErrorResponse

/** A refused login: the backend's error codes ([messages], first one decides) and its texts. */
class LoginError(val response: ErrorResponse) {
    val error: String? get() = response.errorMessage ?: response.message
    val errorDescription: String? get() = response.errorDescription

    /** The codes as the certify screen reads and trims them. */
    var errorCodeArray: ArrayList<String>? = response.errorCode?.let { arrayListOf(it) }

    /** The tokens a refused login hands to the password reset and the e-mail verification. */
    var resetPswToken: String? = response.token.takeIf { response.errorCode == ErrorCodes.ERR04.value }
    var mailVerificationToken: String? = response.token.takeIf { response.errorCode == ErrorCodes.ERR05.value || response.errorCode == ErrorCodes.ERR10.value }

    fun messages(): java.util.AbstractList<*>? = response.errorCode?.let { arrayListOf(it) }
}
