package o

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import it.albelor.base.controllers.LoaderController
import payment.SellingValues.Key as PaymentParam

/**
 * A payment being started ([PaymentFlowHandler], the typed bills, the top-ups): its fields, code type,
 * partner and bill type. [prepare] turns a passed check into the transaction's fields, which
 * [ExtendedConfig] makes the bill's transaction; [start] has the backend verify it
 * ([payment.PaymentManager.dispatchSelling], SELLING/V), and [payment.PaymentFlow.handleVerifyResult]
 * takes the answer on to the product's fees and the verified bill.
 */
class PaymentStore(
    val amounts: HashMap<ValidationError, String>,
    val barcodeType: BarcodeType?,
    val settings: PaymentSettings?,
    val billType: BillType,
    val extraCodes: HashMap<String, String>? = null
) : payment.PaymentManager() {
    /** A payment that the verify lets start ([payment.PaymentStart]): its fields, code type, partner, kind and codes. */
    constructor(fields: HashMap<ValidationError, String>, barcodeType: BarcodeType?, constraints: PaymentSettings?,
                feature: payment.SenderCallbackFlowDispatcher.SessionFeature?, extraCodes: HashMap<String, String>?) :
        this(fields, barcodeType, constraints, feature as BillType, extraCodes)

    var restartPaymentFlow = false
    /** The transaction's fields and whether the answer takes the service id of the transaction in progress. */
    private var params = HashMap<PaymentParam, Any>()
    private var keepServiceId = false

    fun setChargeMode(mode: ChargeMode) { itemCallback = mode }

    /** The transaction's fields: the product, the service, the amount, the payment's code and the bill's own fields. */
    fun prepare(result: ValidationResult, isCreator: Boolean): HashMap<PaymentParam, Any> = listOf(
        PaymentParam.PRODUCT_ID to result.productId, PaymentParam.SERVICE_ID to result.serviceId, PaymentParam.AMOUNT to result.amount,
        PaymentParam.PAYMENT_ID to (result.token ?: result.paymentId), PaymentParam.BARCODE to result.barcode,
        PaymentParam.PARTNER_ID to result.partnerId, PaymentParam.PHONE_NUMBER to result.phone, PaymentParam.IUV to result.iuv,
        PaymentParam.GLN to result.gln, PaymentParam.PLATE_TYPE to result.plateType, PaymentParam.PLATE to result.plate,
        PaymentParam.ACCOUNT_CODE to result.accountCode, PaymentParam.BILL_TD to result.billTd,
        PaymentParam.BILL_NUMBER to result.billNumber, PaymentParam.FISCAL_CODE to result.fiscalCode
    ).mapNotNull { (key, value) -> value?.let { key to it } }.toMap(HashMap())

    /** This store is the payment in progress. */
    fun commit() { committed = this }

    /** Has the backend verify [hash]'s transaction for this payment. */
    fun start(hash: HashMap<PaymentParam, Any>, isCreator: Boolean, viewModel: PaymentViewModel, mode: ChargeMode) {
        params = hash
        keepServiceId = isCreator
        paymentViewModel = viewModel
        itemCallback = mode
        run()
    }

    /** Sends the prepared transaction to the verify; without a product there is none to send. */
    override fun run() {
        if (ExtendedConfig(params).build() == null) return paymentViewModel.errorLiveData.postValue(ErrorMessages.GENERIC_ERROR)
        dispatchSelling(params, keepServiceId, paymentViewModel, itemCallback)
    }

    /** The verify starts: the payment's step. */
    override fun onVerifyStart() = PaymentSession.instance.setStep(PaymentSession.Step.PAYMENT_VERIFY)

    /** The verify failed (the refusal itself reaches the view model's error state): the loader goes. */
    override fun onVerifyError(message: String) = LoaderController.hideLoader()

    /** The verify's answer goes on through [payment.PaymentFlow]. */
    override fun onVerifyResult(keepServiceId: Boolean, info: DetailedSellingV?) = Answer(this, keepServiceId, info).run()

    /** The answer of this store's verify, as [payment.PaymentFlow] reads it. */
    private class Answer(store: PaymentStore, private val uploadOnly: Boolean, private val info: DetailedSellingV?) : payment.PaymentFlow() {
        init {
            paymentFlowType = store.itemCallback
            paymentCreatorViewModel = store.paymentViewModel
            LoaderController.currentActivity()?.let { activity = it }
            readInfo = store.readInfo
            writeInfo = store.writeInfo
            errors = store.amounts
            barcodeType = store.barcodeType
            constraints = store.settings
            sessionFeature = store.billType
        }

        override fun codeType() = when {
            errors?.get(ValidationError.BARCODE) == null || barcodeType == null -> BarcodeCategory.OTHER
            barcodeType == BarcodeType.QR_CODE -> BarcodeCategory.QR_CODE
            barcodeType == BarcodeType.ITF -> BarcodeCategory.IXMETOR_BARCODE
            barcodeType == BarcodeType.DATA_MATRIX -> BarcodeCategory.DATA_MATRIX
            else -> BarcodeCategory.POSTAL_BARCODE
        }.toString()

        override fun run() = payment.PaymentFlow.handleVerifyResult(this, uploadOnly, info)
    }

    /** The verified transaction: kept as the answer ([isCreator]: the transaction in progress's), which goes on as [onVerifyResult]. */
    class VerifySuccessCallback(val store: PaymentStore, val isCreator: Boolean, val viewModel: PaymentViewModel) : (DetailedSellingV) -> Unit {
        override fun invoke(answer: DetailedSellingV) {
            if (isCreator) store.writeInfo = answer else store.readInfo = answer
            store.onVerifyResult(isCreator, answer)
        }
    }

    /** A refusal of the verify (or of the fees): the backend's message is the payment's error. */
    class VerifyErrorCallback(val viewModel: PaymentViewModel) : (ErrorResponse) -> Unit {
        constructor(store: PaymentStore, viewModel: PaymentViewModel) : this(viewModel)
        constructor(flow: payment.PaymentFlow) : this(flow.paymentCreatorViewModel)

        override fun invoke(error: ErrorResponse) {
            LoaderController.hideLoader()
            viewModel.errorLiveData.value = ErrorInfo(error.code, error.errorMessage ?: error.message, error.errorDescription)
        }
    }

    companion object {
        /** The payment in progress, once [commit] made it so. */
        var committed: PaymentStore? = null
    }
}

fun PaymentStore.setPaymentViewModel(viewModel: PaymentViewModel) { paymentViewModel = viewModel }

/** The bill's transaction from [PaymentStore.prepare]'s fields (product, service, amount; the rest is its reference's code); none without a product. */
class ExtendedConfig(private val hash: HashMap<PaymentParam, Any>) {
    fun build(): JsonObject? {
        if (hash[PaymentParam.PRODUCT_ID] == null) return null
        val code = JsonObject()
        val transaction = JsonObject().apply { add("reference", JsonObject().apply { add("code", code) }) }
        for ((key, value) in hash) {
            val target = if (key in listOf(PaymentParam.PRODUCT_ID, PaymentParam.SERVICE_ID, PaymentParam.AMOUNT)) transaction else code
            if (value is Number) target.addProperty(key.toString(), value) else target.addProperty(key.toString(), value.toString())
        }
        return transaction
    }
}

/** The backend's verify of a transaction (SELLING/V). */
class PaymentVerifyRequest {
    fun send(transaction: JsonObject, verified: (DetailedSellingV) -> Unit, refused: (ErrorResponse) -> Unit) =
        BillingService().verifySelling(JsonObject().apply { add("transactions", JsonArray().apply { add(transaction) }) }, verified, refused)
}
