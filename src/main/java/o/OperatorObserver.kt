/*
 * Updates the special recharge label when the selected operator changes. The label is shown with
 * the operator's name for a "special" recharge type and hidden otherwise.
 */
package o

import android.view.View

internal class OperatorObserver(
    private val fragment: FastChargeFragment
) : (Operator) -> Unit {

    override fun invoke(operator: Operator) {
        if (operator.rechargeType == "special") {
            val label = fragment.specialRechargeText
            if (label != null) {
                // The hidden label, below, is GONE and takes no space.
                label.visibility = View.VISIBLE
            }
            val nameText = fragment.specialRechargeText
            if (nameText != null) {
                // The label and the name are the same view, so its text becomes the operator name.
                nameText.text = operator.name
            }
        } else {
            val label = fragment.specialRechargeText
            if (label != null) {
                label.visibility = View.GONE
            }
        }
    }
}
