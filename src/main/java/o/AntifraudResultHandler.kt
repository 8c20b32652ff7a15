/*
 * Acts on the antifraud check for a bank transfer form. If the check passes, it notifies the form
 * and sends the prepare request, and that request's success and error go back to the form through
 * two handler wrappers. Otherwise it hides the loader and shows the blocked-operation message.
 */
package o

import it.albelor.base.controllers.LoaderController

internal class AntifraudResultHandler(
    private val form: BankTransferForm
) : (AntifraudCheckResult) -> Unit {
    override fun invoke(it: AntifraudCheckResult) {
        // Only an explicit true passes the check; any other value, including null if the type
        // allows it, takes the blocked branch.
        if (it.result == true) {
            form.onCheckPassed()
            val payload = form.createPayload()
            val onSuccess: (CtBankTransferTransaction) -> Unit = BankTransferSuccessHandler(form)
            val onError: (NetworkError) -> Unit = BankTransferErrorHandler(form)
            val service = TransactionService()
            // The response is parsed as CtBankTransferTransaction. This branch does not hide the
            // loader itself.
            service.sendRequest(
                AuthorizationType.BEARER_USER_TOKEN,
                "/vertical/example/wrapper/ncp/ctPrepare/1.0.0",
                payload,
                RequestCallback(
                    CtBankTransferTransaction::class.java,
                    null,
                    TransactionServiceSuccessCallback(onSuccess),
                    TransactionServiceErrorCallback(onError)
                )
            )
        } else {
            LoaderController.hideLoader()
            val navigator = Navigator.from(form.activity)
            val operation = OperationType.BONIFICO_BLACK.value
            // The BONIFICO_BLACK value is passed as the message's single argument.
            navigator.showMessage(MessageType.ANTIFRAUD_OPERATION_BLOCKED, null, arrayOf(operation))
        }
    }
}
