/*
 * Ignores the ApiError itself and just runs the no-argument callback.
 */
package o

class ErrorNotifier(private val callback: () -> Unit) : (ApiError) -> Unit {
    override fun invoke(it: ApiError) {
        callback()
    }
}
