package o

import it.albelor.base.controllers.LoaderController
import it.albelor.base.controllers.LoaderController.Companion.HideLoader

/**
 * A phone top-up started again from its receipt: the top-up form opens for the same number and
 * operator ([data]), the operator's product being [product].
 */
class RechargeTask(
    val data: Map<RechargeKey, String?>,
    val amount: String?,
    val partner: core.Partner?,
    val feature: RechargeFeature,
    val viewModel: PaymentViewModel?,
    val handler: PaymentHandler?,
    val product: SubProduct?
) {
    fun start(restart: Boolean, mode: ChargeMode) {
        val activity = LoaderController.currentActivity() ?: return
        activity.runOnUiThread(HideLoader)
        LastRechargeStore.last = RechargeInfo(product?.productId, data[RechargeKey.FR_PHONE_NUMBER] ?: "", data[RechargeKey.FR_OPERATOR_NAME] ?: "")
        Navigator.getInstance(activity).navigate(Screen.PAYMENT_SECTION_FAST_CHARGE)
    }
}
