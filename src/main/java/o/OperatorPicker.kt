package o

import android.app.AlertDialog
import androidx.fragment.app.FragmentActivity

/**
 * Lets the user pick a phone operator among the partners of the "cellulari" area; the pick is
 * shared through the operator view model and handed to the listener.
 */
object OperatorPicker {
    @JvmStatic
    fun show(activity: FragmentActivity, favourite: Boolean, partner: Boolean, modify: Boolean, listener: OperatorSelectionListener) {
        val operators = PartnerRegistry.Instance.findByNetworkType(NetworkType.CELLULARI) ?: emptyList()
        val viewModel = ViewModels.operator(activity)
        viewModel.operators.value = operators
        AlertDialog.Builder(activity)
            .setItems(operators.map { it.name ?: "" }.toTypedArray()) { _, which ->
                viewModel.selectedOperator.value = operators[which]
                listener.onOperatorSelected(operators[which])
            }
            .show()
    }
}
