package app

import o.ErrorResponse

/** A refused login: the backend's error codes ([messages], first one decides) and its texts. */
class LoginError(val response: ErrorResponse) {
    val error: String? get() = response.errorMessage ?: response.message
    val errorDescription: String? get() = response.errorDescription

    fun messages(): java.util.AbstractList<*>? = response.errorCode?.let { arrayListOf(it) }
}
