/*
 * Forwards its argument, cast to NetworkError, to converter and returns Unit regardless of
 * converter's result.
 */
package profile

import kotlin.jvm.internal.Lambda
import o.NetworkError

class ProxyForwardCallback(
    private val converter: (NetworkError) -> Any?
) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(o1: Any?): Any? {
        converter(o1 as NetworkError)
        return Unit
    }
}
