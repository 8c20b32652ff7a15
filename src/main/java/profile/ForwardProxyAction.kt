/*
 * Casts its argument to NetworkError, passes it to converter and discards the result, returning
 * Unit.
 */
package profile

import kotlin.jvm.internal.Lambda
import o.NetworkError

internal class ForwardProxyAction(
    private val converter: (NetworkError) -> Any?
) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(o1: Any?): Any? {
        converter(o1 as NetworkError);
        return Unit
    }
}
