package o

import com.google.gson.JsonObject

/**
 * Starts the online payment of a phone top-up: the backend verifies the operator's product for
 * the number and the amount (SELLING/V); the verified bill goes to the activity's payment view
 * model (whose screens go on to the checkout), a refusal to its error state.
 */
class PaymentCreator(private val recharge: PhoneRecharge, private val viewModel: PaymentViewModel) {
    fun show(isCreator: Boolean, chargeMode: ChargeMode) {
        val code = JsonObject().apply { addProperty("phoneNumber", recharge.phoneNumber) }
        val transaction = JsonObject().apply {
            addProperty("productId", recharge.productId)
            addProperty("serviceId", recharge.serviceId)
            addProperty("amount", recharge.amount)
            add("reference", JsonObject().apply { add("code", code) })
        }
        viewModel.verifyBill(transaction, BillType.STANDARD_BILL)
    }
}
