/*
 * Starts a fast recharge: it shows the loader, builds the request parameters from the phone and
 * operator fields, stores a new RechargeFlow on the fragment and starts it.
 */
package o

import it.albelor.base.controllers.LoaderController

internal class StartRechargeAction(
    private val fragment: FastChargeFragment
) : () -> Unit {

    override fun invoke() {
        LoaderController.showLoader()
        val params = HashMap<RechargeParam, String>()
        params[RechargeParam.FR_RECHARGE_TYPE] = "fast_recharge"
        params[RechargeParam.FR_PHONE_NUMBER] = fragment.phoneNumberLayout?.editText?.text.toString()
        params[RechargeParam.FR_OPERATOR_NAME] = fragment.operatorLayout?.editText?.text.toString()
        val operator = fragment.operatorState?.getSelectedOperator()
        // The flow is kept on the fragment, replacing any earlier one. It is read back below
        // through a null check because the property is nullable.
        fragment.rechargeFlow = RechargeFlow(
            params,
            null,
            fragment.fastChargeInfo,
            PaymentFeature.RECHARGE,
            fragment.rechargeViewModel,
            fragment.rechargeExtras,
            operator
        )
        fragment.clearInputFocus()
        val flow = fragment.rechargeFlow
        if (flow != null) {
            flow.start(false, ChargeMode.FAST_CHARGE)
        }
    }
}
