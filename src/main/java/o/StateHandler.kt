/*
 * Forwards each StateResponse unchanged to the wrapped StateCallback's onState.
 */
package o

import kotlin.jvm.internal.Lambda

class StateHandler(private val item: RegistrationRepository.StateCallback) : Lambda<Unit>(1), (StateResponse) -> Unit {
    public override fun invoke(state: StateResponse) {
        item.onState(state)
    }
}
