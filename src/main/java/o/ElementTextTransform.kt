/*
 * Wraps an ElementRenderer as a function from element to its formatted text.
 */
package o

internal class ElementTextTransform(private val renderer: ElementRenderer) : Function1<RenderElement, CharSequence> {

    override fun invoke(element: RenderElement) =
        renderer.format(element)
}
