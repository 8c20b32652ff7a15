/*
 * Passes a picked profession option to onProfessionSelected with the dialog's select box, ignoring
 * options whose label is null.
 */
package o

import o.OptionsBottomSheet.OptionItem

class ProfessionSelectionHandler(private val dialog: ProfessionSelectionDialog) : (OptionItem) -> Unit {

    override fun invoke(optionItem: OptionItem) {
        optionItem.label?.let {
            dialog.controller.onProfessionSelected(dialog.selectBox, optionItem)
        }
    }
}
