package payment

import o.CheckoutHandler
import o.CreditCard
import o.ProductType

/** Pays the checkout's payment with the saved card [method] chosen on the payment methods screen. */
class PaymentCallback(private val method: CreditCard, private val controller: PaymentController) : Runnable {
    override fun run() {
        val container = controller.paymentContainerRef ?: return
        o.PaymentFlow.instance.online = controller.selectedProduct?.product == ProductType.RICARICHE.type
        CheckoutHandler().processPayment(container, method, method.type, controller.context)
    }
}
