package o

import com.google.gson.JsonObject

/**
 * A payment being started ([PaymentFlowHandler]): its fields, code type, partner and bill type.
 * [prepare] turns a passed check into the request's fields, which [ExtendedConfig] makes the bill's
 * transaction that the backend verifies (SELLING/V, [PaymentVerifyRequest]).
 */
class PaymentStore(
    val amounts: HashMap<ValidationError, String>,
    val barcodeType: BarcodeType?,
    val settings: PaymentSettings?,
    val billType: BillType
) {
    var paymentViewModel: PaymentViewModel? = null
        private set
    var chargeMode: ChargeMode? = null
        private set

    fun setPaymentViewModel(viewModel: PaymentViewModel) { paymentViewModel = viewModel }

    fun setChargeMode(mode: ChargeMode) { chargeMode = mode }

    /** The transaction's fields: the product, the service, the amount and the payment's code. */
    fun prepare(result: ValidationResult, isCreator: Boolean): HashMap<String, Any?> = hashMapOf(
        "productId" to result.productId, "serviceId" to result.serviceId, "amount" to result.amount,
        "paymentId" to result.token, "barcode" to result.barcode, "partnerId" to result.partnerId, "phoneNumber" to result.phone
    )

    /** This store is the payment in progress. */
    fun commit() { committed = this }

    /** Has the backend verify [hash]'s transaction for this payment. */
    fun start(hash: HashMap<String, Any?>, isCreator: Boolean, viewModel: PaymentViewModel, mode: ChargeMode) {
        setPaymentViewModel(viewModel)
        setChargeMode(mode)
        val body = ExtendedConfig(hash).build() ?: return viewModel.errorLiveData.postValue(ErrorMessages.GENERIC_ERROR)
        PaymentVerifyRequest().send(body, VerifySuccessCallback(this, isCreator, viewModel), VerifyErrorCallback(this, viewModel))
    }

    /** Where the verified bill goes: to [viewModel], as the store's bill type. */
    class VerifySuccessCallback(val store: PaymentStore, val isCreator: Boolean, val viewModel: PaymentViewModel)

    /** A refusal of the verify: the payment's error is the generic one. */
    class VerifyErrorCallback(val store: PaymentStore, val viewModel: PaymentViewModel) : (ErrorResponse) -> Unit {
        override fun invoke(error: ErrorResponse) {
            viewModel.paymentError.value = ValidationError.GENERIC_ERROR
        }
    }

    companion object {
        /** The payment in progress, once [commit] made it so. */
        var committed: PaymentStore? = null
    }
}

/** The bill's transaction (productId, serviceId, amount, reference.code) from [PaymentStore.prepare]'s fields; none without a product. */
class ExtendedConfig(private val hash: HashMap<String, Any?>) {
    fun build(): JsonObject? {
        val productId = hash["productId"] as String? ?: return null
        val code = JsonObject()
        for (key in listOf("paymentId", "barcode", "partnerId", "phoneNumber")) (hash[key] as String?)?.let { code.addProperty(key, it) }
        return JsonObject().apply {
            addProperty("productId", productId)
            addProperty("serviceId", hash["serviceId"] as Number?)
            addProperty("amount", hash["amount"] as Number?)
            add("reference", JsonObject().apply { add("code", code) })
        }
    }
}

/** The backend's verify of a bill (SELLING/V), through [verifyBill]. */
class PaymentVerifyRequest {
    fun send(transaction: JsonObject, verified: PaymentStore.VerifySuccessCallback, refused: PaymentStore.VerifyErrorCallback) =
        verified.viewModel.verifyBill(transaction, verified.store.billType, null, refused)
}
