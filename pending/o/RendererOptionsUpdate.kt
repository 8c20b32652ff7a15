/*
 * Adds the default appended element to the options' element set, then forces always-parenthesized
 * mode.
 */
package o

internal object RendererOptionsUpdate : Function1<RendererOptions, Unit> {

    override fun invoke(p1: RendererOptions) {
        p1.also {
            val data = it.elementSet()
            // The + builds a new collection, which replaces the old one.
            it.replaceWith(
                data + listOf(
                    RenderConstants.defaults.appendedElement
                )
            )
            it.setMode(ParenthesesPolicy.ALWAYS_PARENTHESIZED)
        }
    }
}
