package o

/**
 * This Class holds the result of an operation.
 *
 * @property result is true if operation is success, false otherwise
 * */
class CaptureRequestOptions(
    val result: Boolean,
)
