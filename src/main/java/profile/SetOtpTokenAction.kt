/*
 * Stores the string argument as otpToken before running action, so action already sees the new
 * token.
 */
package profile

import kotlin.jvm.internal.Lambda

class SetOtpTokenAction(
    private val handler: AuthRequestHandler,
    private val action: () -> Unit
) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(o1: Any?): Any? {
        handler.profileViewModel.otpToken.value = o1 as String
        action()
        return Unit
    }
}
