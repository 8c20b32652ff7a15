package o

import androidx.fragment.app.FragmentActivity

/**
 * Lets the user pick a phone operator among the partners of the "cellulari" area: the operators go
 * to the operator view model and the choice screen opens (PAYMENT_SECTION_SELECT_OPERATOR,
 * paymentsection/SelectOperatorFragment.kt); its pick is shared through the view model, which the
 * top-up applies when it is back on screen, and handed to the listener.
 */
object OperatorPicker {
    /** The listener of the choice in progress. */
    internal var listener: OperatorSelectionListener? = null

    @JvmStatic
    fun show(activity: FragmentActivity, favourite: Boolean, partner: Boolean, modify: Boolean, listener: OperatorSelectionListener) {
        ViewModels.operator(activity).operators.value = PartnerRegistry.Instance.findByNetworkType(NetworkType.CELLULARI) ?: emptyList()
        this.listener = listener
        Navigator.getInstance(activity).navigate(Screen.PAYMENT_SECTION_SELECT_OPERATOR)
    }
}
