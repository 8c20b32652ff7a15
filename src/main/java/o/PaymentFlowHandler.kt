/*
 * Validates payment or recharge input, builds a PaymentStore from it, and then either sends a
 * verification request or starts the payment. Problems are reported through the view model's error
 * live data. processPayment validates the amounts map or the creator parameters, prepares a hash,
 * marks the session step PAYMENT_VERIFY and sends the request with store-bound callbacks.
 * startPayment acts only after checkRecharge succeeds; it then shows the loader and hands the hash
 * to the store. checkRecharge writes validationResult and startPayment reads it, so checkRecharge
 * must run first.
 */
package o

import app.FavouriteRecharge.RechargeItem as RechargeInfo
import app.RechargeValidator
import com.google.gson.JsonObject
import it.albelor.base.controllers.LoaderController
import it.albelor.helpers.utils.Logger

class PaymentFlowHandler @JvmOverloads constructor(
    amountFields: HashMap<AmountError, String>?,
    private var barcodeType: BarcodeType?,
    private var paymentSettings: PaymentSettings?,
    private var billType: BillType,
    private val paymentViewModel: PaymentViewModel?,
    private val liveDataHolder: LiveDataHolder?,
    private val rechargeInfo: RechargeInfo? = null
) {

    /**
     * A null map becomes empty, so every lookup in checkRecharge yields "" and the else branch is
     * taken.
     */
    private var amounts: HashMap<AmountError, String> = amountFields ?: hashMapOf()
    /**
     * Holds the last validation outcome; processPayment and checkRecharge write it, startPayment
     * and validatePhoneCode read it.
     */
    private var validationResult: ValidationResult? = null

    fun processPayment(isCreator: Boolean, chargeMode: ChargeMode) {
        val fieldValidationManager = ValidationHelper()

        // The creator path reads its parameters from creatorLiveData; paymentViewModel and
        // mPaymentCreatorParams must be non-null, or the !! throws.
        validationResult = if (!isCreator) {
            fieldValidationManager.validate(amounts, barcodeType, paymentSettings)
        } else {
            fieldValidationManager.validate(
                paymentViewModel?.creatorLiveData?.value?.mPaymentCreatorParams!!,
                paymentViewModel.creatorLiveData.value?.mCodeType,
                paymentViewModel.creatorLiveData.value?.mPartner
            )
        }
        validationResult?.let { validation ->
            if (!validation.errors.isNullOrEmpty()) {
                // The loader is hidden on the UI thread before the error list is posted.
                LoaderController.currentActivity()?.runOnUiThread(LoaderController.Companion.HideLoader)
                paymentViewModel?.errorLiveData?.postValue(validation.errors!!)
            } else {
                paymentViewModel?.resultLiveData?.postValue(validationResult)
                // processPayment sets paymentFlag to false, while startPayment sets it to true.
                PaymentSession.instance().value.paymentFlag = false
                val paymentStore = PaymentStore(
                    amounts,
                    barcodeType,
                    paymentSettings,
                    billType
                )
                // prepare turns the validation result into the hash that ExtendedConfig turns into
                // the request body.
                val hash = paymentStore.prepare(validationResult!!, isCreator)
                liveDataHolder?.storeLiveData?.postValue(paymentStore)
                // From here on paymentViewModel must be non-null; the local copy gives the
                // callbacks a non-null reference.
                val paymentViewModel = paymentViewModel!!
                paymentStore.setPaymentViewModel(paymentViewModel)
                paymentStore.setChargeMode(chargeMode)
                val body: JsonObject? = ExtendedConfig(hash).build()
                val captureSession = PaymentSession.instance().value
                captureSession.setStep(PaymentSession.Step.PAYMENT_VERIFY)
                // Only non-creator runs switch the context to ONLINE_PAYMENT and commit the store
                // before the request is sent.
                if (!isCreator) {
                    PaymentContext.instance().value.session = PaymentChannel.ONLINE_PAYMENT
                    paymentStore.commit()
                }
                // A null body sends nothing and posts a generic error, and the session step stays
                // PAYMENT_VERIFY.
                if (body != null) {
                    PaymentVerifyRequest().send(
                        body,
                        PaymentStore.VerifySuccessCallback(paymentStore, isCreator, paymentViewModel),
                        PaymentStore.VerifyErrorCallback(paymentStore, paymentViewModel)
                    )
                } else {
                    paymentViewModel.errorLiveData.postValue(ErrorMessages.GENERIC_ERROR)
                }
            }
        } ?: run {
            // Reached only when validate returned null.
            paymentViewModel?.errorLiveData?.postValue(ErrorMessages.GENERIC_ERROR)
        }
    }

    fun startPayment(isCreator: Boolean, chargeMode: ChargeMode) {
        // All work is gated on checkRecharge; when it returns false, any error has already been
        // posted, or a NullPointerException was swallowed silently.
        if (checkRecharge()) {
            val activity = LoaderController.currentActivity()
            if (activity != null) {
                activity.runOnUiThread(LoaderController.Companion.ShowLoader(activity))
            } else {
                // A missing activity is only logged, and the payment still proceeds without a
                // loader.
                Logger.error("Initialize loader calling initLoader() function in app's activity creation")
            }
            paymentViewModel?.resultLiveData?.postValue(validationResult)
            PaymentSession.instance().value.paymentFlag = true

            // Unlike processPayment, this path passes no paymentSettings to the store.
            val paymentStore = PaymentStore(
                amounts,
                barcodeType,
                null,
                billType
            )
            // validationResult is only set by checkRecharge, which returned true just before this
            // call; a "pin_recharge" run with no rechargeInfo still passes, carrying an empty
            // error list.
            val hash = paymentStore.prepare(validationResult!!, isCreator)
            liveDataHolder?.storeLiveData?.postValue(paymentStore)
            val paymentViewModel = paymentViewModel!!
            paymentStore.start(hash, isCreator, paymentViewModel, chargeMode)
        }
    }

    fun checkRecharge(): Boolean {

        // Missing keys become "", so an absent recharge type goes through the same validate call
        // as "fast_recharge".
        val phoneNumber = amounts[AmountError.FR_PHONE_NUMBER]?:""
        val operatorName = amounts[AmountError.FR_OPERATOR_NAME]?:""
        val rechargeType = amounts[AmountError.FR_RECHARGE_TYPE]?:""
        val productName = amounts[AmountError.FR_PRODUCT_NAME]?:""
        val info = rechargeInfo

        val rechargeValidator = RechargeValidator()

        // Only NullPointerException is caught; it returns false with no error posted, and
        // validationResult keeps its earlier value if validate threw.
        try {

            when(rechargeType){
                "fast_recharge" -> {
                    validationResult = rechargeValidator.validate(phoneNumber, operatorName, info)
                }
                "pin_recharge" -> {
                    // "pin_recharge" skips validate() and fills the validator's own result object,
                    // starting from a fresh error list.
                    rechargeValidator.result.errors = ArrayList()

                    if (productName.isEmpty()) {
                        rechargeValidator.result.errors?.add(AmountError.PRODUCT_ERROR)
                    }

                    // Product data is copied only when there are no errors and info is non-null;
                    // without info, the result carries no ids or amount.
                    if (rechargeValidator.result.errors?.isEmpty() == true && info != null) {
                        rechargeValidator.result.token = "00000000"
                        rechargeValidator.result.serviceId = info.serviceId
                        rechargeValidator.result.productId = info.productId
                        rechargeValidator.result.amount = info.amount.toDouble()
                        rechargeValidator.result.rechargeInfo = info
                    }
                    validationResult = rechargeValidator.result
                }
                else -> {
                    validationResult = rechargeValidator.validate(phoneNumber, operatorName, info)
                }
            }
        } catch (e: NullPointerException) {
            return false
        }

        // For "pin_recharge", a list [X, Y] posts only X and returns false; other types go through
        // validatePhoneCode.
        return when(rechargeType){
            "pin_recharge" -> {
                val errors = validationResult?.errors
                if (!errors.isNullOrEmpty()) {
                    paymentViewModel?.errorLiveData?.postValue(ErrorFormatter.format(arrayOf(errors[0])))
                    false
                } else {
                    validationResult != null
                }
            }
            else -> validatePhoneCode(phoneNumber)
        }
    }

    private fun validatePhoneCode(phoneCode: String): Boolean {
        // A null result fails without posting any message.
        if (validationResult != null) {
            // The phone format is checked first, so an invalid number reports
            // PHONE_NUMBER_NOT_VALID even when validation errors also exist.
            return if (!FieldLayout.isValid(
                    phoneCode,
                    "PHONECODE"
                )
            ) {
                paymentViewModel?.errorLiveData?.postValue(
                    ErrorFormatter.format(
                        arrayOf(
                            AmountError.PHONE_NUMBER_NOT_VALID
                        )
                    )
                )
                false
            } else {
                // Null and empty error lists both count as success.
                if (validationResult?.errors == null) {
                    true
                } else if (validationResult?.errors?.size!! <= 0) {
                    true
                } else {
                    // As with "pin_recharge", only the first error is formatted and posted.
                    validationResult?.errors?.let {
                        paymentViewModel?.errorLiveData?.postValue(
                            ErrorFormatter.format(arrayOf(it[0]))
                        )
                    }
                    false
                }
            }
        }
        return false
    }

}
