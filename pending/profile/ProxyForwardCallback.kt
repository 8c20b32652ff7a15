package profile

import kotlin.jvm.internal.Lambda

class ProxyForwardCallback(
    private val converter: (NetworkError) -> Any?
) : Lambda(1), (Any?) -> Any? {
    /**
     * Same contract as ForwardProxyAction: casts to NetworkError and always returns Unit.
     */
    override fun invoke(o1: Any?): Any? {
        converter(o1 as NetworkError)
        return Unit
    }
}
