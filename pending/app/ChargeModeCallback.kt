/*
 * Tells the fragment's listener, if one is set, that fast charge was selected.
 */
package app

internal class ChargeModeCallback(
    private val fragment: FastChargeFragment
) : (Any) -> Unit {

    override fun invoke(it: Any) {
        fragment.chargeModeListener?.onChargeModeSelected(true, ChargeMode.FAST_CHARGE)
    }

}
