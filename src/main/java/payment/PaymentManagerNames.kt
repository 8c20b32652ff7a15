package payment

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
        BILL_NUMBER("billNumber"), FISCAL_CODE("fiscalCode"), BARCODE("barcode"), PARTNER_ID("partnerId"), PHONE_NUMBER("phoneNumber");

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

/** A payment that the verify lets start: the payment in progress ([o.PaymentStore]) with the verified transaction's codes. */
typealias PaymentStart = o.PaymentStore

/** The payment's steps as the verify names them: [process] starts one, [dispatch] ends it, [write] fails it ([PaymentTracker]). */
class SdkServicePushHandler {
    enum class Operation { PAYMENT_VERIFY, ONLINE_RECHARGE }

    companion object {
        fun getInstance() = PaymentTracker.instance
    }
}

fun PaymentTracker.process(operation: SdkServicePushHandler.Operation) = start(PaymentTracker.Event.valueOf(operation.name))
fun PaymentTracker.dispatch(operation: SdkServicePushHandler.Operation) = finish(PaymentTracker.Event.valueOf(operation.name))
fun PaymentTracker.write(message: String?, operation: SdkServicePushHandler.Operation) = trackFailure(message, PaymentTracker.Event.valueOf(operation.name))

/** A failed step's message is the payment's analytics error ([o.PaymentRequest.sendError]). */
fun notifyError(message: String?) = o.PaymentRequest.sendError(message)

/** The selling map as the bill's transaction ([o.ExtendedConfig]). */
typealias MapJsonConverter = o.ExtendedConfig
fun o.ExtendedConfig.read(): JsonObject? = build()

/** The backend's verify of a transaction (SELLING/V). */
typealias SdkService = o.PaymentVerifyRequest
fun o.PaymentVerifyRequest.handle(transaction: JsonObject, verified: (TransactionContainer) -> Unit, refused: (ErrorResponse) -> Unit) =
    send(transaction, verified, refused)

/** The partner of a service, and its product that a payment goes on with. */
object ServiceLookup {
    fun lookup(serviceId: String, productId: String): core.Partner? = o.PartnerCatalog.find(serviceId, productId, null)

    fun getTargetProduct(partner: core.Partner, productId: String, serviceId: String): o.SubProduct? = partner.findProduct(productId)
}

/** The product's fees for an amount. */
class VerifyFeesRequest {
    fun <T> send(scheme: AuthScheme, path: String, request: ResponseParser<T>, showProgress: Boolean) {
        if (showProgress) LoaderController.showLoader()
        RequestBuilder().request(scheme, path, request)
    }
}

/** The verified payment's fees: the payment's data (named after its partner) is the view model's verified bill, of the payment's bill type. */
class VerifyResponseCallback(private val store: PaymentFlow, private val verifyInfo: VerifyResult?) : (VerifyFeesResponse) -> Unit {
    override fun invoke(fees: VerifyFeesResponse) {
        LoaderController.hideLoader()
        val data = PaymentData().apply { firstSellingVContainer = verifyInfo; verifyFees = fees; store.constraints?.name?.let { beneficiaryName = it } }
        store.paymentCreatorViewModel.billLiveData.value = o.Bill(store.sessionFeature as o.BillType, data)
        store.paymentCreatorViewModel.paymentData.value = data
    }
}

typealias VerifyErrorCallback = o.PaymentStore.VerifyErrorCallback
