/*
 * Callback that switches the fragment's charge mode listener, if one is set, to charged
 * shot-and-pay mode.
 */
package o

class ShotAndPayModeHandler(
    private val fragment: PaymentFragment
): (Any) -> Unit {
    override fun invoke(it: Any) {
        fragment.chargeModeListener?.setChargeMode(isCharged = true, mode = ChargeMode.SHOT_AND_PAY)
    }
}
