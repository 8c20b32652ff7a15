/*
 * Stores the first argument, cast to NetworkError, as the reset-password error; the second
 * argument is ignored.
 */
package profile

import o.NetworkError
import kotlin.jvm.internal.Lambda

class SetResetPasswordErrorAction(
    private val handler: AuthRequestHandler
) : Lambda<Any?>(2), (Any?, Any?) -> Any? {
    override fun invoke(o1: Any?, o2: Any?): Any? {
        handler.profileViewModel.resetPasswordError.value = o1 as NetworkError
        return Unit
    }
}
