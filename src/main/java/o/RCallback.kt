package o

/**
 * Passes each optimizer on to [converter].
 *
 * @param converter The function that receives every optimizer.
 */
class RCallback(
    private val converter: (CameraSelectionOptimizer) -> Unit
) : (CameraSelectionOptimizer) -> Unit {
    /**
     * Forwards the optimizer unchanged to converter; nothing is retained between calls.
     */
    override fun invoke(it: CameraSelectionOptimizer) {
        converter.invoke(it)
    }
}
