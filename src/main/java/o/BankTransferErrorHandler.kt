/*
 * Forwards a network error from the prepare request to the form's onPrepareBankTransferError.
 */
package o

internal class BankTransferErrorHandler(
    private val form: BankTransferForm
) : (NetworkError) -> Unit {
    override fun invoke(errorInternal: NetworkError) {
        form.onPrepareBankTransferError(errorInternal)
    }
}
