package app

import it.albelor.base.controllers.LoaderController
import o.Event
import o.PaymentFlowHandler
import o.UiState

/**
 * The scan screens' name for the payment start, [PaymentFlowHandler]: the bill's code
 * is checked, then the backend verifies the partner's product for it (SELLING/V).
 */
class ChargeMode(
    properties: HashMap<PaymentField, String>,
    type: CodeType,
    service: PaymentService?,
    billType: BillType,
    viewModel: PaymentViewModel?,
    processor: PaymentProcessor?
) {
    private val handler = PaymentFlowHandler(properties, type, service, billType, viewModel, null)

    fun start(isCreator: Boolean, source: PaymentSource) = handler.processPayment(isCreator, o.ChargeMode.SHOT_AND_PAY)

    /** The payment ended one way or another: the loader goes. */
    fun updateUi(state: Event<UiState>?) {
        LoaderController.hideLoader()
    }
}
