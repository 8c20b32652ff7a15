package o

import kotlin.jvm.internal.Lambda

/** Forwards the result carried by a [ResultWrapper] to [next]. */
class ResetResultForwarder(
    private val next: (Any?) -> Unit
) : Lambda<Unit>(1), (ResultWrapper) -> Unit {
    override fun invoke(value: ResultWrapper) {
        // Only the wrapped result is passed on; a null result is forwarded as null.
        next.invoke(value.result)
    }
}
