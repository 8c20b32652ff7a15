package o

/**
 * Call outcome; error details are private, so callers can only read success.
 */
class ApiResult(
    val success: Boolean,
    private val error: ApiError?
    ) {

    class ApiError(
        private val code: String,
        private val description: String,
        private val message: String)
}
