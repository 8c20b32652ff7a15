package o

/**
 * Call outcome; error details are private, so callers can only read success.
 */
class ApiResult(
    val success: Boolean,
    private val error: ApiError?
    )
