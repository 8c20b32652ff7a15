package o

import android.view.View
import androidx.databinding.ViewDataBinding

/**
 * The binding of the empty bank-transfer list row (layout pci_bank_transfer_transactions_empty_viewholder),
 * which the data-binding compiler writes; the layout declares no variables.
 */
abstract class BaseTransferReceiptBinding(bindingComponent: Any?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {

    override fun invalidateAll() {
        requestRebind()
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
}
