/*
 * Writes the date string chosen in the picker into the form's date value text.
 */
package o

class DateSelectedListener(
    private val form: BankTransferForm
) : (String) -> Unit {
    override fun invoke(selectedDate: String) {
        form.dateValue.text = selectedDate
    }
}
