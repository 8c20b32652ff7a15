package o

class CountForwarder(private val callback: (SharedSurfaceCount?) -> Unit) : (Any?) -> Unit {
    /**
     * The cast is nullable, so a null value is passed on to the callback, which accepts null.
     */
    override fun invoke(it: Any?) = callback(it as SharedSurfaceCount?)
}
