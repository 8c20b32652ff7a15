/*
 * Opens operator selection from the fast charge form after clearing the input focus, the keyboard
 * and any operator hint.
 */
package o

import it.albelor.helpers.utils.KeyboardUtils
import android.view.View

internal class OperatorClickListener(
    private val fragment: FastChargeFragment
) : View.OnClickListener {

    override fun onClick(view: View?) {
        fragment.clearInputFocus()
        KeyboardUtils.hideKeyboard(fragment.view)
        val layout = fragment.operatorLayout
        if (layout != null) {
            layout.helperText = null
        }
        val activity = fragment.activity
        if (activity != null) {
            // The selection is bound to the fragment's listener before navigating. Without an
            // activity, neither step runs.
            SelectionBinder.bind(FastChargeStore.getOperatorSelection(activity), fragment.operatorSelectionListener)
            val navigator: SectionNavigator = AppSectionNavigator.getInstance(activity) as AppSectionNavigator
            navigator.navigate(SectionDestination.PAYMENT_SECTION_SELECT_OPERATOR)
        }
    }
}
