/*
 * Function object that forwards an ImageResponse unchanged to its callback.
 */
package o

internal class ImageResponseForwarder(private val callback: (ImageResponse) -> Unit) :
    (ImageResponse) -> Unit {
    override fun invoke(response: ImageResponse) = callback(response)
}
