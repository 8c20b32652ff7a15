/*
 * Puts a picked item's value into the owner's pan text field, when that field has one.
 */
package o

internal class PanSelectionHandler(
    private val receiver: PanSelectionBinder
) : Function1<OptionPicker.Item, Unit> {

    override fun invoke(selectedItem: OptionPicker.Item) {
        receiver.owner.pan.editText?.setText(selectedItem.value)
    }
}
