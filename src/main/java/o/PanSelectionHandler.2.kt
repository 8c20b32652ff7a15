/*
 * Copies the chosen OptionSheet item's text into holderPAN's EditText, when one is present.
 */
package o

internal class PanSelectionHandler(private val capture: PanRechargeController) : (OptionSheet.Item) -> Unit {
    override fun invoke(selectedItem: OptionSheet.Item) {
        capture.holderPAN.editText?.setText(selectedItem.text)
    }
}
