/*
 * Runs a fiscal code check for the person in the controller's form state and reports failures in
 * dialogs. It shows the loader, builds a request path from the fiscal code, birth date and names,
 * then calls verifyFiscalCode on the session token. It passes a FiscalCodeSuccess built with this
 * lookup as the success callback, and an inline error callback.
 */
package app

import o.DialogHelper
import o.IconType
import o.ErrorDialogConfig
import it.albelor.helpers.utils.DateUtils
import android.app.Activity
import it.albelor.base.controllers.LoaderController
import it.albelor.onboarding.R
import java.util.Locale

/**
 * Used as a no-argument function: each invocation reads the form state again and starts one
 * lookup.
 */
internal class FiscalCodeLookup(val controller: UserFormController) : () -> Unit  {
    override fun invoke() {
        val loader = LoaderController
        loader.showLoader()
        val state = controller.formState
        val person = state.person

        // A null fiscal code becomes empty, and Locale.ROOT gives the same capitals on any device
        // language, e.g. "abc1" becomes "ABC1".
        val fiscalCode = person.fiscalCode?.uppercase(Locale.ROOT) ?: ""
        val firstName = person.firstName ?: ""
        val lastName = person.lastName ?: ""

        val birthDate = person.birthDate
        val formattedBirthDate = DateUtils.format(
            birthDate, "yyyy-MM-dd", "dd/MM/yyyy"
        )

        // Only the names pass through encode; the fiscal code and the formatted date are inserted
        // as they are.
        val endpoint =
            "${fiscalCode}?birthDate=${formattedBirthDate}&firstName=${UserFormController.encode(firstName)}&lastName=${UserFormController.encode(lastName)}"

        val sessionId = state.token

        // Error callback
        val onError: (FiscalCodeResponse) -> Unit = { resp: FiscalCodeResponse ->
            loader.hideLoader()
            if (resp.code == o.ErrorCode.DP_SM_01_000_034.value) {
                // This one error code gets a plain dialog with a red icon and no retry; the cast
                // throws if the context is not an Activity.
                DialogHelper.showDialog(
                    controller.context as Activity,
                    ErrorDialogConfig(
                        title = controller.context.getString(R.string.invalid_fiscal_code_error_popup_title),
                        message = controller.context.getString(R.string.invalid_fiscal_code_error_popup_body),
                        iconType = IconType.RED_X,
                        0,
                        0
                    )
                )
            } else {
                // Any other error code offers a retry handled by RetryCallback.
                DialogHelper.showRetryDialog(
                    context = controller.context as Activity,
                    title = controller.context.getString(R.string.data_doesnt_match),
                    message = controller.context.getString(R.string.data_doesnt_match_retry),
                    positiveButtonText = controller.context.getString(R.string.retry),
                    onRetry = RetryCallback
                )
            }
        }

        // Success callback
        val onResp = FiscalCodeSuccess(this)

        // onError hides the loader; nothing in this file hides it on success.
        sessionId.verifyFiscalCode(endpoint, onResp, onError)
    }
}
