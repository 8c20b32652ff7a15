/*
 * A shared no-op callback that accepts an image reader proxy and ignores it.
 */
package o

object ImageAvailableCallback : (AndroidImageReaderProxy) -> Unit {
    override fun invoke(imageReader: AndroidImageReaderProxy) = Unit
}
