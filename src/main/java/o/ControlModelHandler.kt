/*
 * Casts its untyped argument to ControlModel and hands it to onModel; any other type throws
 * ClassCastException.
 */
package o

import kotlin.jvm.internal.Lambda

class ControlModelHandler(private val callback: RegistrationRepository.ControlModelCallback) : Lambda<Unit>(1), (Any) -> Unit {
    public override fun invoke(model: Any) {
        val controlModel = model as ControlModel
        callback.onModel(controlModel)
    }
}
