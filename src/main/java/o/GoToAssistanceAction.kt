/*
 * Delegates to the form's openAssistance, with no arguments.
 */
package o

internal class GoToAssistanceAction(
    private val form: BankTransferForm
) : () -> Unit {
    override fun invoke() {
        form.openAssistance()
    }
}
