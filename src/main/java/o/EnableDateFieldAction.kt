/*
 * Makes the form's date field clickable again, undoing the lock that DateFieldClickListener sets.
 */
package o

class EnableDateFieldAction(
    private val form: BankTransferForm
) : () -> Unit {
    override fun invoke() {
        form.dateContainer.isClickable = true
    }
}
