/*
 * Carries a success flag and message, and suppresses one throwable into another, skipping self,
 * which addSuppressed rejects.
 */
package o

open class AttachedResult(var successful: Boolean = false, var message: String? = null) {

    companion object {
        inline fun Throwable.addSuppressedTo(other: Throwable) {
            if (this !== other) {
                addSuppressed(other)
            }
        }
    }
}
