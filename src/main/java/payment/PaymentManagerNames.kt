package payment

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import o.ErrorResponse
import it.albelor.base.controllers.LoaderController
import o.PaymentData
import o.PaymentTracker
import o.RequestBuilder
import o.findProduct
import o.ResponseParser

// The bill payment's verify step (PaymentManager, PaymentFlow) under the names of the built parts:
// the verify answer is the selling round's answer, its request the built SELLING/V, its tracking
// the analytics that the payment start (o.PaymentRequest) sends.

typealias ChargeMode = o.ChargeMode
typealias ItemCallback = o.ChargeMode
typealias TransactionContainer = o.DetailedSellingV
typealias VerifyResult = o.DetailedSellingV
/** The verify's errors ([o.ManualPaymentErrorType]). */
typealias ErrorMessages = o.ManualPaymentErrorType
typealias PaymentError = o.ErrorInfo
typealias BundleKeys = o.BundleKeys
typealias PaymentType = o.PaymentType
typealias OperationType = o.OperationType
typealias CodeType = o.BarcodeCategory
typealias PaymentDispatcher = o.AnalyticsManager
typealias RequestCode = app.AnalyticsEvent
typealias PlateType = vehicle.VehicleType
typealias AuthScheme = o.AuthScheme
typealias ApiRequest<T> = o.ApiRequest<T>
typealias VerifyFeesResponse = o.FeeProvider
typealias RequestError = ErrorResponse

/** A vehicle type's label is its title ("AUTO" ...). */
val vehicle.VehicleType.label: String get() = title

/** The transaction's result code: 0 when it went through, none otherwise. */
val o.TransactionStatus.result: Int? get() = if (this == o.TransactionStatus.OK) 0 else null
val o.TransactionStatus.message: String get() = name

/** The keys of a payment's selling map ([o.PaymentRequest.buildParams]); toString is the transaction's JSON key. */
object SellingValues {
    enum class Key(private val json: String) {
        USER_ID("userId"), AMOUNT("amount"), IUV("iuv"), PAYMENT_ID("paymentId"), PRODUCT_ID("productId"), SERVICE_ID("serviceId"),
        GLN("gln"), PLATE_TYPE("plateType"), PLATE("plate"), ACCOUNT_CODE("accountCode"), BILL_TD("billTd"),
        BILL_NUMBER("billNumber"), FISCAL_CODE("fiscalCode");

        override fun toString() = json
    }
}

/** The payment's session kind ([o.SessionFeature] implements both). */
object SessionOpener { interface Feature }
object SenderCallbackFlowDispatcher { interface SessionFeature }

interface CancelPolicy

/** The typed pagoPA notice a payment was checked with. */
class ValidationInfo(val noticeCode: String?, val fiscalCode: String?, val amount: Double?)

enum class PaymentServiceKeys(private val key: String) {
    PAYMENT_SERVICES("payment_services");

    override fun toString() = key
}

/** A payment that the verify lets start: its fields, code type, partner, kind and the transaction's codes. */
class PaymentStart(
    val fields: HashMap<ValidationError, String>, val barcodeType: BarcodeType?, val constraints: core.Partner?,
    val sessionFeature: SenderCallbackFlowDispatcher.SessionFeature?, val extraCodes: HashMap<String, String>?
) {
    var restartPaymentFlow = false
}

/** The payment's steps as the verify names them: [process] starts one, [dispatch] ends it, [write] fails it ([PaymentTracker]). */
class SdkServicePushHandler {
    enum class Operation { PAYMENT_VERIFY, ONLINE_RECHARGE }

    fun process(operation: Operation) = PaymentTracker.instance.start(event(operation))
    fun dispatch(operation: Operation) = PaymentTracker.instance.finish(event(operation))
    fun write(message: String?, operation: Operation) = PaymentTracker.instance.trackFailure(message, event(operation))

    private fun event(operation: Operation) = PaymentTracker.Event.valueOf(operation.name)

    companion object {
        private val instance = SdkServicePushHandler()
        fun getInstance() = instance
    }
}

/** A failed step's message is the payment's analytics error ([o.PaymentRequest.sendError]). */
fun notifyError(message: String?) = o.PaymentRequest.sendError(message)

/** The selling map as the bill's transaction ([o.ExtendedConfig]). */
class MapJsonConverter(private val map: HashMap<SellingValues.Key, Any>) {
    fun read(): JsonObject? = o.ExtendedConfig(HashMap(map.mapKeys { it.key.toString() })).build()
}

/** The backend's verify of a transaction (SELLING/V). */
class SdkService {
    fun handle(transaction: JsonObject, verified: (TransactionContainer) -> Unit, refused: (ErrorResponse) -> Unit) =
        o.BillingService().verifySelling(JsonObject().apply { add("transactions", JsonArray().apply { add(transaction) }) }, verified, refused)
}

/** The partner of a service, and its product that a payment goes on with. */
object ServiceLookup {
    fun lookup(serviceId: String, productId: String): core.Partner? = o.PartnerRegistry.find(serviceId)

    fun getTargetProduct(partner: core.Partner, productId: String, serviceId: String): o.SubProduct? =
        partner.findProduct(productId) ?: partner.subProductList?.firstOrNull()
}

/** The product's fees for an amount. */
class VerifyFeesRequest {
    fun <T> send(scheme: AuthScheme, path: String, request: ResponseParser<T>, showProgress: Boolean) = RequestBuilder().read(scheme, path, request)
}

/** The verified payment's fees: the payment's data goes to the view model, as the built verify does ([o.verifyBill]). */
class VerifyResponseCallback(private val store: PaymentFlow) : (VerifyFeesResponse) -> Unit {
    override fun invoke(fees: VerifyFeesResponse) {
        LoaderController.hideLoader()
        store.paymentCreatorViewModel.paymentData.value = PaymentData().apply { firstSellingVContainer = store.writeInfo ?: store.readInfo; verifyFees = fees }
    }
}

class VerifyErrorCallback(private val store: PaymentFlow) : (RequestError) -> Unit {
    override fun invoke(error: RequestError) {
        LoaderController.hideLoader()
        store.paymentCreatorViewModel.errorLiveData.postValue(PaymentError(error.errorCode, error.errorMessage ?: error.message, error.errorDescription))
    }
}
