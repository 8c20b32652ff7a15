package o

/**
 * Passes each card on to [writer].
 *
 * @param writer The writer that handles every card.
 */
class ExtraBinderRequestResultReceiverCallback(
    private val writer: CaptureSession.Writer
) : (Card) -> Unit {
    /**
     * Each card goes straight to writer; any exception propagates to caller.
     */
    override fun invoke(it: Card) {
        writer.handle(it)
    }
}
