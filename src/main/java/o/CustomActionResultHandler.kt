/*
 * Function object that passes each ImageProxy unchanged to the wrapped callback.
 */
package o

internal class CustomActionResultHandler(private val callback: (ImageProxy) -> Unit) :
    (ImageProxy) -> Unit {
    override fun invoke(image: ImageProxy) {
        callback.invoke(image)
    }
}
