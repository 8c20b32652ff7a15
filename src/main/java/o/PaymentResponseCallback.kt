/*
 * Success path of preAuthorize. It stores the PreAuthorization and a masked copy of the request's
 * PAN in the view's sessionInfo, then navigates. A non-empty link opens the verification web view
 * with the loader still shown. An empty or null link hides the loader and opens the recharge KO
 * route.
 */
package o

import it.albelor.base.controllers.LoaderController

class PaymentResponseCallback(
    private val owner: PaymentSubmitAction,
    private val impl: PreAuthorizationRequest
) : (PreAuthorization) -> Unit {

    override fun invoke(preAuthorization: PreAuthorization) {
        owner.view.sessionInfo?.run {
            this.preAuthorization = preAuthorization
        }
        owner.view.sessionInfo?.run {
            impl.paymentInstrument.pan?.let {
                // Spaces are removed first, then every digit with four digits on each side becomes
                // "*". For example, "1234 5678 9012 3456" becomes "1234********3456", which keeps
                // the first and last four digits.
                this.preAuthSelectedCardPAN = Regex("(?<=\\d{4})\\d(?=\\d{4})").replace(
                    it.replace(
                        " ",
                        "",
                        false
                    ),
                    "*"
                )
            }
        }
        if (!preAuthorization.link.isNullOrEmpty()) {
            Navigator.getInstance(owner.view.activity).navigateTo(
                Route.ONBOARDING_PREAUTH_VERIFY_WEBVIEW,
                ActivityNavigationListener(owner.view.activity)
            )
        } else {
            LoaderController.hideLoader()
            Navigator.getInstance(owner.view.activity).navigateTo(
                Route.ONBOARDING_CARD_RECHARGE_KO,
                ActivityNavigationListener(owner.view.activity)
            )
        }
    }
}
