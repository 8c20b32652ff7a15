package o

class CountForwarder(private val callback: (SharedSurfaceCount?) -> Unit) : (Any?) -> Unit {
    /**
     * The cast is non-nullable, so a null value throws even though the callback accepts null.
     */
    override fun invoke(it: Any?) = callback(it as SharedSurfaceCount)
}
