package o

import kotlin.jvm.internal.Lambda

/** No-op callback for an [ImageAvailableProxy]. */
internal object NullCheckUnitFunction : Lambda<Unit>(1), (ImageAvailableProxy) -> Unit {
    /**
     * Lambda arity 1 matches the single parameter; the value is dropped and nothing is returned.
     */
    override fun invoke(onSuccessContainer: ImageAvailableProxy) {
        // Intentionally ignores the value.
    }
}
