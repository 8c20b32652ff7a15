/*
 * Singleton callback that accepts a CaptureEvent and does nothing.
 */
package o

class CaptureEventCallback private constructor() : (CaptureEvent) -> Unit {
    override fun invoke(it: CaptureEvent) {}

    companion object {
        val INSTANCE = CaptureEventCallback()
    }
}
