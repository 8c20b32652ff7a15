/*
 * On a click, builds fast-recharge tracking parameters, shows the loader, hands a tracking event
 * to the fragment, and then navigates to the fast-recharge summary.
 */
package o

import android.view.View
import it.albelor.base.controllers.LoaderController
import it.albelor.helpers.utils.Logger

internal class FastRechargeClickListener(private val fragment: FastRechargeFragment) :
    View.OnClickListener {

    override fun onClick(view: View) {
        val onClickTriggerDictionary = hashMapOf<TrackingParam, String>()
        onClickTriggerDictionary[TrackingParam.FR_RECHARGE_TYPE] = "fast_recharge"
        // A missing filter or phone number is stored as an empty string, not left out of the map.
        onClickTriggerDictionary[TrackingParam.FR_PHONE_NUMBER] =
            FastRechargeFragment.getFilter()?.phoneNumber ?: ""
        onClickTriggerDictionary[TrackingParam.FR_OPERATOR_NAME] = FastRechargeFragment.getFilter()?.productCode ?: ""

        // With no current activity, only an error is logged; the tracking call and navigation
        // still run.
        LoaderController.currentActivity()?.let {
            it.runOnUiThread(LoaderController.Companion.ShowLoader(it))
        } ?: Logger.error("Initialize loader calling initLoader() function in app's activity creation")

        FastRechargeFragment.handlePhoneNumber(fragment, TrackingEvent(onClickTriggerDictionary, null, null,
            ServiceType.RECHARGE, FastRechargeFragment.getSource(fragment),
            FastRechargeFragment.getChannel(fragment), FastRechargeFragment.getFilter()?.subProduct))
        FastRechargeFragment.getRouter(fragment).navigate(false, Destination.FAST_CHARGE_SUMMARY)
    }
}
