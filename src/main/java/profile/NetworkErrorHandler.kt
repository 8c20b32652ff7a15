/*
 * Marks the user token as not ready, when a state is given, and posts the error's message,
 * description and code as an ApiResponse; the second argument is ignored.
 */
package profile

import o.NetworkError
import kotlin.jvm.internal.Lambda

class NetworkErrorHandler(
    private val handler: AuthRequestHandler,
    private val state: UserTokenState?
) : Lambda<Any?>(2), (Any?, Any?) -> Any? {
    override fun invoke(o1: Any?, o2: Any?): Any? {
        val proxy = o1 as NetworkError
        state?.isUserTokenReady = false
        handler.profileViewModel.apiResponse.postValue(
            ApiResponse(proxy.message, proxy.description, proxy.code)
        );
        return Unit
    }
}
