/*
 * Handles the reply to a card check: when the reply allows activation and carries a session id, it
 * hides the loader and starts activation for the stored card number; otherwise it hides the loader
 * and shows a generic retry error dialog. As a one-argument function it can be passed wherever a
 * CheckCardResponse callback is expected.
 */
package o

import android.app.Activity
import it.albelor.base.R
import it.albelor.base.controllers.LoaderController

internal class CheckCardResponseHandler(
    private val listener: CardActivationConfirmClickListener,
    private val cardNumber: String
) : Function1<CheckCardResponse, Unit> {
    
    override fun invoke(compat: CheckCardResponse) {
        // Comparing result to true makes a null result count as false, and nextAction is matched
        // to the enum name ignoring case, so "activate_card" also passes.
        val shouldActivate = compat.result == true &&
            compat.nextAction.equals(ActionType.ACTIVATE_CARD.name, true) &&
            compat.sessionId != null
        
        if (shouldActivate) {
            LoaderController.hideLoader()
            val clickListener = listener
            val number = cardNumber
            val sessionId = compat.sessionId
            val context = clickListener.context
            // The listener's context must be an Activity, because it is cast for the activation
            // callback here and for the error dialog below.
            CardServiceFactory.service.provide(context)
                .startCardActivation(CardActionCallback(context as Activity), CardState.ACTIVATED_CARD.value, number, sessionId)
        } else {
            LoaderController.hideLoader()
            val clickListener = listener
            DialogHelper.showErrorDialog(
                clickListener.context as Activity,
                ErrorDialogConfig(
                    clickListener.context.getString(R.string.generic_error_title),
                    clickListener.context.getString(R.string.error_retry_generic),
                    IconType.NONE,
                    0,
                    5
                )
            )
        }
    }
}
