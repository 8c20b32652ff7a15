/*
 * Casts its argument to NetworkError and posts it to the view model's errorProxy for observers.
 */
package profile

import o.NetworkError
import kotlin.jvm.internal.Lambda

class PostErrorAction(
    private val handler: AuthRequestHandler
) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(o1: Any?): Any? {
        handler.profileViewModel.errorProxy.postValue(o1 as NetworkError)
        return Unit
    }
}
