package o

internal class OperatorObserver(
    private val fragment: FastChargeFragment
) : (Operator) -> Unit {

    /**
     * Only the exact string "special" shows the label; any other type hides it.
     */
    override fun invoke(operator: Operator) {
        if (operator.rechargeType == "special") {
            val label = fragment.specialRechargeText
            if (label != null) {
                // 0 is View.VISIBLE and 8, below, is View.GONE, so a hidden label takes no space.
                label.visibility = 0
            }
            val nameText = fragment.specialRechargeText
            if (nameText != null) {
                nameText.text = operator.name
            }
        } else {
            val label = fragment.specialRechargeText
            if (label != null) {
                label.visibility = 8
            }
        }
    }
}
