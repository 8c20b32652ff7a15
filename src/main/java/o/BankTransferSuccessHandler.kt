/*
 * Passes the transaction from a successful prepare request to the form's
 * onPrepareBankTransferSuccess.
 */
package o

internal class BankTransferSuccessHandler(
    private val form: BankTransferForm
) : (CtBankTransferTransaction) -> Unit {
    override fun invoke(data: CtBankTransferTransaction) {
        form.onPrepareBankTransferSuccess(data)
    }
}
