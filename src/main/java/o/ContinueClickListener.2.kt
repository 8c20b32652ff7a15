/*
 * Handles the continue tap. When checkAmount accepts the amount, it posts ShowLoader on the
 * current activity's UI thread and stores the selected adapter entry in the shared holder. It then
 * runs CardsRequest with two handlers, each built with this listener so they can reach the
 * controller.
 */
package o

import android.view.View
import it.albelor.base.controllers.LoaderController
import it.albelor.base.controllers.LoaderController.Companion.ShowLoader
import it.albelor.helpers.utils.Logger

class ContinueClickListener(
    internal val controller: RechargeAmountController,
    private val control: CardsViewModel
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // On a rejected amount nothing happens here, because checkAmount has already put the error
        // on the field.
        if (controller.checkAmount()) {
            LoaderController.currentActivity()?.let {
                it.runOnUiThread(ShowLoader(it))
            } ?: Logger.error(
                "Initialize loader calling initLoader() function in app's activity creation"
            )

            // Reads the entry at tap time, so a typed amount that checkAmount just wrote into the
            // other-amount option is included.
            controller.rechargeValueHolder?.rechargeValue =
                controller.rechargeAdapter.dataset[controller.rechargeAdapter.selectedPosition]
            controller.imageHelper.also {
                val onSuccess = OnSuccessHandler(this)
                val onFailure = OnFailureHandler(this)
                CardsRequest().execute(ZoomControl.instance.session!!, control, onSuccess, onFailure)
            }
        }
    }
}
