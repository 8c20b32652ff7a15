/*
 * Runs when a recharge step finishes. It hides the loader and opens the pay mode screen, titled
 * with the recharge online string.
 */
package app

import it.albelor.base.controllers.LoaderController
import it.albelor.paymentsection.R

internal class RechargeCallback(
    private val fragment: FastChargeFragment
) : (Any) -> Unit {

    override fun invoke(it: Any) {
        LoaderController.hideLoader()

        // The loader is hidden even without an attached activity. Navigation is skipped in that
        // case.
        fragment.activity?.let {
            NavigationManager.getInstance(it)
                .navigate(
                    Destination.PAY_MODE,
                    null,
                    arrayOf(fragment.getString(R.string.recharge_online))
                )
        }
    }
}
