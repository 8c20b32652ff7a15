/*
 * Forwards a picked income option, with the dialog's select box, to the controller; options whose
 * label is null are dropped.
 */
package o

import o.OptionsBottomSheet.OptionItem

class IncomeSelectionHandler(private val dialog: IncomeSelectionDialog) : (OptionItem) -> Unit {
    override fun invoke(optionItem: OptionItem) {
        optionItem.label?.let {
            dialog.controller.onIncomeSelected(dialog.selectBox, optionItem)
        }
    }
}
