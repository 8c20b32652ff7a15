package o

/** Formats elements as text. */
interface ElementRenderer {
    fun format(element: RenderElement): CharSequence
}
