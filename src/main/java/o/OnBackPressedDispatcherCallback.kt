package o

/**
 * Passes each card on to [writer].
 *
 * @param writer The writer that handles every card.
 */
class OnBackPressedDispatcherCallback(
    private val writer: CaptureSession.Writer
) : (Card) -> Unit {
    /**
     * Each card goes straight to writer.handle; exceptions propagate to caller.
     */
    override fun invoke(it: Card) {
        writer.handle(it)
    }
}
