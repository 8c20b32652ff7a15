/*
 * Ignores its argument and posts a fresh empty ApiResponse to the handler's view model.
 */
package profile

import kotlin.jvm.internal.Lambda

internal class ClearResponseAction(
    private val handler: AuthRequestHandler
) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(o1: Any?): Any? {
        handler.profileViewModel.apiResponse.postValue(ApiResponse())
        return Unit
    }
}
