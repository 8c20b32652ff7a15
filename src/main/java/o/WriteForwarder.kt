package o

class WriteForwarder(private val callback: (ApiError?) -> Unit) : (Any?) -> Unit {
    override fun invoke(error: Any?) {
        // The nullable cast passes null through, since the callback accepts null.
        callback(error as ApiError?)
    }
}
