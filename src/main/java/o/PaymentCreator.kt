package o

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import it.albelor.base.controllers.LoaderController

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
        val body = JsonObject().apply { add("transactions", JsonArray().apply { add(transaction) }) }
        RequestBuilder().read(
            ApiConstants.BEARER_USER_TOKEN,
            "/vertical/acme/wrapper/sec/billing/1.0.0/SELLING/V",
            body,
            ApiRequest(DetailedSellingV::class.java, { verified ->
                val data = PaymentData().apply { firstSellingVContainer = verified }
                viewModel.billLiveData.value = Bill(BillType.STANDARD_BILL, data)
                viewModel.paymentData.value = data
            }, { refused ->
                LoaderController.hideLoader()
                viewModel.errorState.value = ErrorInfo(refused.code, refused.errorMessage ?: refused.message, refused.errorDescription)
            })
        )
    }
}
