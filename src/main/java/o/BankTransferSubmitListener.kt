/*
 * On submit, clears the server error and strips whitespace from the IBAN field. If the form then
 * validates, it runs verifyOperation with the loader shown, through OperationGuard.
 */
package o

import android.view.View
import it.albelor.base.controllers.LoaderController

class BankTransferSubmitListener(
    private val form: BankTransferForm
) : View.OnClickListener {
    override fun onClick(it: View) {
        with(form) {
            removeServerError()
            // Strip whitespace from the IBAN before validating
            ibanContainer.editText?.let { editText ->
                val emailText = ibanContainer.editText?.text?.toString()?.replace("\\s".toRegex(), "")
                editText.setText(emailText)
            }

            // Validation runs after the stripping, so it checks the cleaned IBAN.
            if (isFormValid())
                OperationGuard.execute(OperationGuard.DEFAULT, activity, true, true, false, {
                    LoaderController.showLoader()
                    verifyOperation()
                }, 18)
        }
    }
}
