package o

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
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
        if (feature == SessionFeature.PAGO_PA) return startPagoPa(model, chargeMode)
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
        val service = constraints!!.subProductList?.firstOrNull()
        val result = ValidationResult().apply {
            productId = service?.productId ?: service?.serviceId; serviceId = service?.serviceId?.toIntOrNull(); amount = 0.0
            token = plate.uppercase(); this.plate = plate.uppercase(); this.plateType = plateType; this.fiscalCode = fiscalCode.uppercase().ifEmpty { null }
        }
        model.lastSubmit = { start(isCreator, chargeMode) }
        PaymentStore(HashMap(content.mapValues { "${it.value ?: ""}" }), null, constraints, BillType.PAGO_BOLLO).run { start(prepare(result, isCreator), false, model, chargeMode) }
    }

    /**
     * The notice's code (IUV), the creditor's fiscal code and the amount are checked by the typed
     * codes' parser ([NoticeCodeParser]), which makes them the notice's QR code for the pagoPA
     * partner; a wrong field goes to [PaymentViewModel.validationError].
     */
    private fun startPagoPa(model: PaymentViewModel, chargeMode: ChargeMode) {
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
        val result = ValidationResult().apply {
            productId = validator.productId; serviceId = validator.serviceId.toIntOrNull(); amount = validator.amount
            token = iuv; this.iuv = iuv; this.fiscalCode = fiscalCode.uppercase(); barcode = validator.barcodeValue
        }
        PaymentStore(fields, null, constraints, BillType.STANDARD_BILL).run { start(prepare(result, false), false, model, chargeMode) }
    }
}

/** The payer of the payment in progress: the logged-in user (their fiscal code). */
class PaymentSession {
    val state: app.UserData? get() = UserSession.instance.user
    /** Whether the payment itself started (false while its bill is verified), and its step. */
    var paymentFlag = false
    var currentStep: Step? = null
        private set

    fun setStep(step: Step) { currentStep = step }

    enum class Step { PAYMENT_VERIFY }

    companion object {
        val instance = PaymentSession()

        fun instance(): Lazy<PaymentSession> = lazyOf(instance)
    }
}
