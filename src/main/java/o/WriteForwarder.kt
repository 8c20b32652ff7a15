package o

class WriteForwarder(private val callback: (ApiError?) -> Unit) : (Any?) -> Unit {
    override fun invoke(error: Any?) {
        // The non-nullable cast throws on null even though the callback accepts null.
        callback(error as ApiError)
    }
}
