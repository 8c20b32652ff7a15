package o

/**
 * Call outcome: whether it succeeded, and the backend's error when it did not.
 */
class ApiResult(
    val success: Boolean,
    val error: ApiError?
    )
