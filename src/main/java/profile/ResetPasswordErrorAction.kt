/*
 * Clears the view model's reset-password error synchronously, then runs action; the callback's
 * argument is ignored.
 */
package profile

import kotlin.jvm.internal.Lambda

class ResetPasswordErrorAction(
    private val handler: AuthRequestHandler,
    private val action: () -> Unit
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(o1: Any?): Any? {
        handler.profileViewModel.resetPasswordError.value = null
        action()
        return Unit
    }
}
