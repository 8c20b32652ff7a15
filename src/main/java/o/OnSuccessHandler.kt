/*
 * Success callback for the cards request. It hides the loader when an activity is current, then
 * opens the next onboarding page from the controller's activity with a NavigationListener for that
 * activity. Which page opens depends only on whether the returned list is empty.
 */
package o

import it.albelor.base.controllers.LoaderController
import o.NavigationListener as PageListener
import o.Navigator as PageNavigator
import it.albelor.base.controllers.LoaderController.Companion.HideLoader

class OnSuccessHandler(
    private val listener: ContinueClickListener
) : (List<CreditCard>) -> Unit {

    override fun invoke(cards: List<CreditCard>) {
        LoaderController.currentActivity()?.let {
            it.runOnUiThread(HideLoader)
        }

        // With no cards returned there is nothing to choose from, so the card-data page opens; one
        // or more cards send the user to the payment-method page instead.
        if (cards.isEmpty()) {
            PageNavigator.from(listener.controller.activity).also {
                Navigation.openPage(
                    it,
                    OnboardingRange.ONBOARDING_CREDIT_CARD_DATA,
                    PageListener(listener.controller.activity)
                )
            }
        } else {
            PageNavigator.from(listener.controller.activity).also {
                Navigation.openPage(
                    it,
                    OnboardingRange.ONBOARDING_RECHARGE_PAYMENT_METHOD,
                    PageListener(listener.controller.activity)
                )
            }
        }
    }
}
