package o

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import core.Partner
import it.albelor.base.controllers.LoaderController

object CameraXLambdas {
    @JvmStatic
    fun paymentViewModel(activity: FragmentActivity): PaymentViewModel = PaymentViewModelProvider.get(activity)
}

/** The activity's result state, which the payment is started with. */
typealias DownsamplingMethod = ResultViewModel

object ImageResizer {
    @JvmStatic
    fun downsamplingMethod(activity: FragmentActivity): DownsamplingMethod = ViewModelProvider(activity).get(ResultViewModel::class.java)
}

/** The partner that offers a service (its constraints: summary, logo, products). */
object ConstraintsRepository {
    fun constraintsFor(serviceId: String): Partner? = PartnerRegistry.find(serviceId)

    /** The partner whose action is [key] ("pagobollo", "pagopa" ...). */
    fun constraintsForKey(key: String): Partner? = PartnerRegistry.Instance.getService(key)

    fun getCard(key: String): Partner? = constraintsForKey(key)
}

enum class SessionFeature : payment.SessionOpener.Feature, payment.SenderCallbackFlowDispatcher.SessionFeature { PAGO_BOLLO, PAGO_PA }

enum class ChargeMode { PAGO_BOLLO, FAST_CHARGE_SUMMARY, MANUAL_PAYMENT_PAGO_PA, PHONE_CARD, SHOT_AND_PAY, BARCODE_BILL,
    RECEIPT_SUMMARY, FAST_CHARGE, PAGO_PA_SCAN, POSTAL_BILL }

/** Hands each value that is set to [converter]. */
class ErrorObserver<T>(private val converter: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) {
        if (value != null) converter(value)
    }
}

/** The backend's refusal, shown once: a screen rebuilt later doesn't get it again. */
class ErrorConverter(private val fragment: PagoBolloFragment) : (ErrorInfo?) -> Unit {
    override fun invoke(error: ErrorInfo?) {
        fragment.showError(error)
        PaymentViewModelProvider.get(fragment.requireActivity()).errorState.value = null
    }
}

/** A wrong field, shown once: a screen rebuilt later (no vehicle type chosen yet) doesn't get it again. */
class SecondErrorConverter(private val fragment: PagoBolloFragment) : (ValidationError) -> Unit {
    override fun invoke(error: ValidationError) {
        fragment.showValidationError(error)
        PaymentViewModelProvider.get(fragment.requireActivity()).errorType.value = null
    }
}

/** The verified vehicle tax opens the bill preview. */
class DataConverter(private val fragment: PagoBolloFragment) : (PaymentData?) -> Unit {
    override fun invoke(data: PaymentData?) {
        LoaderController.hideLoader()
        if (fragment.isResumed) fragment.findNavController().navigate(com.ixmetor.albelor.R.id.billPreviewFragment)
    }
}

/**
 * Starts a payment that the backend prices: the vehicle tax of a plate. The fields are checked
 * (plate, vehicle type, the fiscal code where the type asks for one), then the backend verifies
 * the service's product for that plate (SELLING/V) and the bill goes to the view model.
 * A typed pagoPA notice ([SessionFeature.PAGO_PA]) is checked and read as the notice's QR code.
 */
class PaymentManager(
    private val content: Map<ValidationError, Any?>,
    private val barcode: String?,
    private val constraints: Partner?,
    private val feature: SessionFeature,
    private val viewModel: PaymentViewModel?,
    private val resultState: DownsamplingMethod?
) {
    fun start(isCreator: Boolean, chargeMode: ChargeMode) {
        val model = viewModel ?: return
        if (feature == SessionFeature.PAGO_PA) return startPagoPa(model)
        val plate = content[ValidationError.PLATE] as? String ?: ""
        val plateType = content[ValidationError.PLATE_TYPE] as? String ?: ""
        val fiscalCode = content[ValidationError.FISCAL_CODE] as? String ?: ""
        val needsFiscalCode = plateType == vehicle.VehicleType.MOPED.id || plateType == vehicle.VehicleType.QUADRICYCLE.id
        val error = when {
            plateType.isEmpty() -> ValidationError.PLATE_TYPE_IS_EMPTY
            plate.isEmpty() -> ValidationError.PLATE_IS_EMPTY
            !plate.matches(Regex("[A-Za-z0-9]{5,10}")) -> ValidationError.PLATE_IS_INVALID
            needsFiscalCode && !FieldLayout.validate(fiscalCode, "FISCALCODE") -> ValidationError.FISCAL_INVALID
            constraints == null -> ValidationError.PARTNER_NOT_FOUND
            else -> null
        }
        if (error != null) {
            LoaderController.hideLoader()
            model.errorType.value = error
            return
        }
        val code = JsonObject().apply {
            addProperty("paymentId", plate.uppercase())
            addProperty("plate", plate.uppercase())
            addProperty("plateType", plateType)
            if (fiscalCode.isNotEmpty()) addProperty("fiscalCode", fiscalCode.uppercase())
        }
        val transaction = JsonObject().apply {
            val service = constraints!!.subProductList?.firstOrNull()
            addProperty("productId", service?.productId ?: service?.serviceId)
            addProperty("serviceId", service?.serviceId)
            addProperty("amount", 0)
            add("reference", JsonObject().apply { add("code", code) })
        }
        model.lastSubmit = { start(isCreator, chargeMode) }
        model.verifyBill(transaction, BillType.PAGO_BOLLO)
    }

    /**
     * The notice's code (IUV), the creditor's fiscal code and the amount are checked by the typed
     * codes' parser ([NoticeCodeParser]), which makes them the notice's QR code for the pagoPA
     * partner; a wrong field goes to [PaymentViewModel.validationError].
     */
    private fun startPagoPa(model: PaymentViewModel) {
        val iuv = content[ValidationError.IUV] as? String ?: ""
        val fiscalCode = content[ValidationError.FISCAL_CODE] as? String ?: ""
        val fields = hashMapOf(ValidationError.IUV to iuv, ValidationError.FISCAL_CODE to fiscalCode.uppercase(),
            ValidationError.AMOUNT to (content[ValidationError.AMOUNT] as? String ?: ""))
        val validator = NoticeCodeParser().parse(fields, null, constraints)
        val error = validator.errors?.firstOrNull()
        if (error != null) {
            LoaderController.hideLoader()
            model.validationError.value = error
            return
        }
        val code = JsonObject().apply {
            addProperty("paymentId", iuv)
            addProperty("fiscalCode", fiscalCode.uppercase())
            addProperty("barcode", validator.barcodeValue)
        }
        val transaction = JsonObject().apply {
            addProperty("productId", validator.productId)
            addProperty("serviceId", validator.serviceId)
            addProperty("amount", validator.amount)
            add("reference", JsonObject().apply { add("code", code) })
        }
        model.verifyBill(transaction, BillType.STANDARD_BILL)
    }
}

/**
 * The backend verifies [transaction] (SELLING/V, the first commit's [BillingService.verifySelling]); the verified bill goes to this view model as a
 * [billType] bill, a refusal to [refused] (by default the error state). The loader goes either way.
 */
fun PaymentViewModel.verifyBill(transaction: JsonObject, billType: BillType, beneficiary: String? = null, refused: (ErrorResponse) -> Unit = {
    errorState.value = ErrorInfo(it.code, it.errorMessage ?: it.message, it.errorDescription)
}) {
    val body = JsonObject().apply { add("transactions", JsonArray().apply { add(transaction) }) }
    BillingService().verifySelling(body, { verified ->
        val data = PaymentData().apply { firstSellingVContainer = verified; beneficiary?.let { beneficiaryName = it } }
        // the product's fees per instrument for the verified amount (payment/PaymentFlow.kt's verifyFees call)
        val tx = verified.holder?.transactions?.firstOrNull()
        RequestBuilder().read(ApiConstants.BEARER_USER_TOKEN, "/vertical/vendor/wrapper/billing/1.0.0/verifyFees/${tx?.productId}/${tx?.amount}",
            ApiRequest(FeeProvider::class.java, { fees ->
                LoaderController.hideLoader()
                data.verifyFees = fees
                billLiveData.value = Bill(billType, data)
                paymentData.value = data
            }, {
                LoaderController.hideLoader()
                refused(it)
            }))
    }, {
        LoaderController.hideLoader()
        refused(it)
    })
}

/** The payer of the payment in progress, once the profile has given it (fiscal code). */
class PaymentSession {
    var state: PayerState? = null
    /** Whether the payment itself started (false while its bill is verified), and its step. */
    var paymentFlag = false
    var currentStep: Step? = null
        private set

    fun setStep(step: Step) { currentStep = step }

    enum class Step { PAYMENT_VERIFY }

    class PayerState(val fiscalCode: String?)

    companion object {
        val instance = PaymentSession()

        fun instance(): Lazy<PaymentSession> = lazyOf(instance)
    }
}
