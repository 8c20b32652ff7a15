/*
 * Turns the verify result of a transaction into the payment's next step: an error, a restart of
 * the flow with new values, or the start of the transaction followed by a fee check. The static
 * handler reads the flow's shared state and writes every outcome into the view model's live data.
 * That state is chiefly the errors map of form values keyed by ValidationError, plus the flow
 * type, the barcode type and the read or write verify result. For result 0 it builds a Bundle for
 * the flow type and sends it through the dispatcher, then posts a PaymentStart and sends the fee
 * request, so the lateinit fields and the errors map must be set before the handler runs.
 */
package payment

import android.app.Activity
import android.os.Bundle
import it.albelor.pci.R
import java.util.Locale
import core.Partner
import o.PaymentTracker

/**
 * Payment flow step that reads the verify result of a transaction, posts the matching
 * outcome to the view model and sends the transaction request bundle for each payment type.
 */
abstract class PaymentFlow : Runnable {

    companion object {

        /**
         * Handles one verify response. A non-null error in info wins over any result. Otherwise
         * the first transaction's status result picks the branch: -2, 0, -4, missing, or any other
         * value. That result is read from the store's readInfo or writeInfo, not from info, which
         * supplies only the error.
         */
        fun handleVerifyResult(store: PaymentFlow, uploadOnly: Boolean, info: VerifyResult?) {
            val error = info?.error
            if (error != null) {
                // Falls back from description to message to the generic string resource; an error
                // with a null description and message "timeout" yields "timeout".
                val errorMessage = error.description
                    ?: error.message
                    ?: store.activity.getString(R.string.generic_error)

                // Tracking, logging and notifyError all use the same resolved message, but
                // observers of errorLiveData receive the raw error object, not the message.
                PaymentTracker.instance.trackFailure(errorMessage, PaymentTracker.Event.PAYMENT_VERIFY)
                PaymentTracker.instance.logFailure(errorMessage)

                notifyError(errorMessage)

                store.paymentCreatorViewModel.errorLiveData.postValue(error)
                return
            }

            // The flag is negated: uploadOnly false selects readInfo, uploadOnly true selects
            // writeInfo.
            val verifyInfo = when (!uploadOnly) {
                true -> store.readInfo
                false -> store.writeInfo
            }

            // Only the first transaction decides the outcome. get(0) expects the list, when
            // present, to hold at least one entry. Any null link along the chain gives a null
            // result and the generic error branch.
            val result = verifyInfo?.transactionInfo?.transactions?.get(0)?.status?.result
            when {
                // Restarts the flow under a different service. The first transaction's reference
                // code map must carry a contractType containing "strong" in any case, and the
                // partner's payment type must not match the excluded value; only then is a new
                // PaymentStart posted with restartPaymentFlow set.
                result != null && result == -2 -> {
                    PaymentTracker.instance.start(PaymentTracker.Event.PAYMENT_VERIFY)

                    val cardInfo = verifyInfo?.transactionInfo?.transactions?.firstOrNull()?.reference?.code
                    val message = verifyInfo?.transactionInfo?.transactions?.firstOrNull()?.status?.message
                    // A missing contractType key ends the branch with a PaymentError coded "-2"
                    // carrying the status message, which may be null.
                    val cardType = cardInfo?.get("contractType")
                    if (cardType != null) {
                        if (cardType.lowercase(Locale.getDefault()).contains("strong")) {
                            // The tracker is switched off before the restart. Missing service and
                            // product ids default to 0 and 0L, so the lookup receives "0" rather
                            // than null.
                            PaymentTracker.instance.enabled = false
                            val sId = verifyInfo?.transactionInfo?.transactions?.get(0)?.serviceId ?: 0
                            val pid = verifyInfo?.transactionInfo?.transactions?.get(0)?.productId ?: 0L

                            val constraints = ServiceLookup.lookup(sId.toString(), productId = pid.toString())
                            if (constraints != null) {
                                // Lowercasing makes the payment type check case-insensitive. A
                                // match stores the looked-up constraints in constraintsLiveData
                                // and posts UNAVAILABLE_ON_APP without restarting.
                                if (constraints.paymentType?.lowercase(Locale.getDefault()) == "ricevitoria") {
                                    store.paymentCreatorViewModel.constraintsLiveData.value = constraints
                                    store.paymentCreatorViewModel.errorLiveData.postValue(ErrorMessages.UNAVAILABLE_ON_APP)
                                    return
                                }

                                // The partner is resolved from the constraints using the ids as
                                // strings. A failed lookup and a missing partner both end with
                                // PARTNER_NOT_FOUND.
                                val partner = ServiceLookup.getTargetProduct(constraints, pid.toString(), sId.toString())

                                if (partner != null) {
                                    val alternateServiceDescription = partner.productId
                                    // paymentId is preferred and billNumber is the fallback. The
                                    // chosen value is stored only when one of them is present.
                                    var code = cardInfo?.get("paymentId")
                                    if (code == null) {
                                        code = cardInfo?.get("billNumber")
                                    }

                                    // These writes overwrite entries in the shared errors map, so
                                    // the restarted flow uses the partner's product id, the
                                    // service id, the payment code and the amount. SERVICE_ID is
                                    // always written; the other keys keep their previous values
                                    // when their source is null.
                                    alternateServiceDescription?.let { store.errors!![ValidationError.PRODUCT_ID] = it }
                                    store.errors!![ValidationError.SERVICE_ID] = sId.toString()
                                    code?.let { store.errors!![ValidationError.PAYMENT_ID] = it }

                                    // Must be assigned before the PaymentStart below, which reads
                                    // it; it holds the same reference code map that supplied
                                    // contractType.
                                    store.extraCodes = verifyInfo?.transactionInfo?.transactions?.get(0)?.reference?.code
                                    verifyInfo?.transactionInfo?.transactions?.firstOrNull()?.amount?.let {
                                        store.errors!![ValidationError.AMOUNT] = it.toString()
                                    }

                                    // Both errors and sessionFeature must be non-null on this
                                    // path.
                                    val data = PaymentStart(store.errors!!, store.barcodeType, store.constraints, store.sessionFeature!!, store.extraCodes)
                                    data.restartPaymentFlow = true
                                    store.paymentCreatorViewModel.infoLiveData.value = store.readInfo
                                    store.paymentCreatorViewModel.paymentLiveData.postValue(data)
                                } else store.paymentCreatorViewModel.errorLiveData.postValue(ErrorMessages.PARTNER_NOT_FOUND)
                            } else store.paymentCreatorViewModel.errorLiveData.postValue(ErrorMessages.PARTNER_NOT_FOUND)
                        } else store.paymentCreatorViewModel.errorLiveData.postValue(ErrorMessages.GENERIC_ERROR)
                    } else store.paymentCreatorViewModel.errorLiveData.postValue(PaymentError("-2", message))
                }

                // Begins the transaction. A Bundle of type, operation, code and data is built for
                // the flow type and sent as TRANSACTION_REQUEST_BEGIN. Then a PaymentStart is
                // posted if none exists and the fees are verified. Flow types not listed fall to
                // the empty else, so nothing is sent but the later steps still run.
                result != null && result == 0 -> {
                    PaymentTracker.instance.start(PaymentTracker.Event.PAYMENT_VERIFY)

                    val bundle = Bundle()

                    when (store.paymentFlowType) {
                        ChargeMode.RECEIPT_SUMMARY -> {
                            // DATA joins bill number and amount with a dash, and missing parts
                            // become empty: bill "123" and amount "10.50" give "123-10.50", while
                            // no bill gives "-10.50".
                            bundle.putString(BundleKeys.TYPE.toString(), PaymentType.DIGITAL_RECEIPT.toString())
                            bundle.putString(BundleKeys.OPERATION.toString(), OperationType.SCAN.toString())
                            bundle.putString(BundleKeys.CODE.toString(), CodeType.MANUAL_DATA.toString())
                            bundle.putString(
                                BundleKeys.DATA.toString(), "${store.errors!![ValidationError.BILL_NUMBER]
                                    ?: ""}-${store.errors!![ValidationError.AMOUNT] ?: ""}"
                            )
                            PaymentDispatcher.instance.sender.send(RequestCode.TRANSACTION_REQUEST_BEGIN, bundle)
                        }

                        ChargeMode.SHOT_AND_PAY -> {
                            bundle.putString(BundleKeys.TYPE.toString(), PaymentType.ONLINE_PAYMENT.toString())
                            bundle.putString(BundleKeys.OPERATION.toString(), OperationType.SCAN.toString())
                            // The code kind comes from the subclass through codeType(). DATA is
                            // the raw stored barcode and is null if none was stored.
                            bundle.putString(BundleKeys.CODE.toString(), store.codeType())

                            bundle.putString(BundleKeys.DATA.toString(), store.errors!![ValidationError.BARCODE])
                            PaymentDispatcher.instance.sender.send(RequestCode.TRANSACTION_REQUEST_BEGIN, bundle)
                        }

                        ChargeMode.FAST_CHARGE -> {
                            bundle.putString(BundleKeys.TYPE.toString(), PaymentType.RECHARGE.toString())
                            bundle.putString(BundleKeys.OPERATION.toString(), OperationType.MANUAL.toString())
                            // Joins number and operator name; number "123" and operator "X" give
                            // "123-X".
                            bundle.putString(
                                BundleKeys.DATA.toString(), "${store.errors!![ValidationError.FR_PHONE_NUMBER]
                                    ?: ""}-${store.errors!![ValidationError.FR_OPERATOR_NAME] ?: ""}"
                            )
                            PaymentDispatcher.instance.sender.send(RequestCode.TRANSACTION_REQUEST_BEGIN, bundle)
                        }

                        ChargeMode.PAGO_PA_SCAN -> {
                            bundle.putString(BundleKeys.TYPE.toString(), PaymentType.ONLINE_PAYMENT.toString())
                            bundle.putString(PaymentServiceKeys.PAYMENT_SERVICES.toString(), OperationType.SCAN.toString())
                            bundle.putString(BundleKeys.CODE.toString(), store.codeType())
                            // A scanned barcode is sent as is, otherwise the data comes from the validation info
                            val data = if (!store.errors!![ValidationError.BARCODE].isNullOrBlank()) {
                                val barcode = store.errors!![ValidationError.BARCODE]!!
                                bundle.putString(BundleKeys.CODE.toString(), store.codeType())
                                barcode
                            } else {
                                // Missing validation fields become empty strings, so having no
                                // validation info at all yields "--". QR_CODE replaces the code
                                // kind set before the branch.
                                val validationData = "${store.validationInfo?.noticeCode ?: ""}-${store.validationInfo?.fiscalCode
                                    ?: ""}-${store.validationInfo?.amount ?: ""}"
                                bundle.putString(BundleKeys.CODE.toString(), CodeType.QR_CODE.toString())
                                validationData
                            }
                            bundle.putString(BundleKeys.DATA.toString(), data)
                            PaymentDispatcher.instance.sender.send(RequestCode.TRANSACTION_REQUEST_BEGIN, bundle)
                        }

                        // Both flow types share one layout, with DATA built like the receipt
                        // summary from bill number and amount.
                        ChargeMode.FAST_CHARGE_SUMMARY, ChargeMode.PHONE_CARD -> {
                            bundle.putString(BundleKeys.TYPE.toString(), PaymentType.RECHARGE.toString())
                            bundle.putString(BundleKeys.OPERATION.toString(), OperationType.MANUAL.toString())
                            bundle.putString(BundleKeys.CODE.toString(), CodeType.MANUAL_DATA.toString())
                            bundle.putString(
                                BundleKeys.DATA.toString(), "${store.errors!![ValidationError.BILL_NUMBER]
                                    ?: ""}-${store.errors!![ValidationError.AMOUNT] ?: ""}"
                            )
                            PaymentDispatcher.instance.sender.send(RequestCode.TRANSACTION_REQUEST_BEGIN, bundle)
                        }

                        ChargeMode.POSTAL_BILL -> {
                            bundle.putString(BundleKeys.TYPE.toString(), PaymentType.ONLINE_PAYMENT.toString())
                            bundle.putString(BundleKeys.OPERATION.toString(), OperationType.MANUAL.toString())
                            bundle.putString(BundleKeys.CODE.toString(), CodeType.MANUAL_DATA.toString())
                            // Joins four parts in the order code type, beneficiary, bill number,
                            // amount. A missing part leaves an empty slot, so there are always
                            // three dashes.
                            bundle.putString(
                                BundleKeys.DATA.toString(), "${store.errors!![ValidationError.CODE_TYPE]
                                    ?: ""}-${store.errors!![ValidationError.BENEFICIARY] ?: ""}-${store.errors!![ValidationError.BILL_NUMBER]
                                    ?: ""}-${store.errors!![ValidationError.AMOUNT] ?: ""}"
                            )
                            PaymentDispatcher.instance.sender.send(RequestCode.TRANSACTION_REQUEST_BEGIN, bundle)
                        }

                        ChargeMode.PAGO_BOLLO -> {
                            bundle.putString(BundleKeys.TYPE.toString(), PaymentType.ONLINE_PAYMENT.toString())
                            bundle.putString(BundleKeys.OPERATION.toString(), OperationType.MANUAL.toString())
                            bundle.putString(BundleKeys.CODE.toString(), CodeType.MANUAL_DATA.toString())
                            // Matches the plate type by label against the stored PLATE_TYPE text,
                            // or an empty string when none is stored. With no matching label the
                            // result is null and prints as an empty first part.
                            val plateType = (PlateType.values().firstOrNull { it.label == (store.errors!![ValidationError.PLATE_TYPE]
                                ?: "") })
                            bundle.putString(BundleKeys.DATA.toString(), "${plateType?.toString() ?: ""}-${store.errors!![ValidationError.PLATE]
                                ?: ""}${if (store.errors!![ValidationError.PLATE] != null) "-${store.errors!![ValidationError.PLATE]}" else ""}")
                            PaymentDispatcher.instance.sender.send(RequestCode.TRANSACTION_REQUEST_BEGIN, bundle)
                        }

                        ChargeMode.MANUAL_PAYMENT_PAGO_PA -> {
                            bundle.putString(BundleKeys.TYPE.toString(), PaymentType.ONLINE_PAYMENT.toString())
                            bundle.putString(BundleKeys.OPERATION.toString(), OperationType.MANUAL.toString())
                            bundle.putString(BundleKeys.CODE.toString(), CodeType.QR_CODE.toString())
                            // Joins IUV, fiscal code and amount in the same order as the scanned
                            // fallback built from validation info.
                            bundle.putString(BundleKeys.DATA.toString(), "${store.errors!![ValidationError.IUV]
                                ?: ""}-${store.errors!![ValidationError.FISCAL_CODE] ?: ""}-${store.errors!![ValidationError.AMOUNT] ?: ""}")
                            PaymentDispatcher.instance.sender.send(RequestCode.TRANSACTION_REQUEST_BEGIN, bundle)
                        }

                        ChargeMode.BARCODE_BILL -> {
                            bundle.putString(BundleKeys.TYPE.toString(), PaymentType.ONLINE_PAYMENT.toString())
                            bundle.putString(BundleKeys.OPERATION.toString(), OperationType.MANUAL.toString())
                            bundle.putString(BundleKeys.CODE.toString(), CodeType.MANUAL_DATA.toString())
                            var data = ""
                            // The barcode type picks the code kind, and both known types produce
                            // barcode-amount data. Any other type, including null, sends empty
                            // data with the MANUAL_DATA code set above.
                            if (store.barcodeType == BarcodeType.CODE_128) {
                                bundle.putString(BundleKeys.CODE.toString(), CodeType.GS1_128_BARCODE.toString())
                                data = "${store.errors!![ValidationError.BARCODE] ?: ""}-${store.errors!![ValidationError.AMOUNT]
                                    ?: ""}"
                            } else if (store.barcodeType == BarcodeType.ITF) {
                                bundle.putString(BundleKeys.CODE.toString(), CodeType.IXMETOR_BARCODE.toString())
                                data = "${store.errors!![ValidationError.BARCODE]
                                    ?: ""}-${store.errors!![ValidationError.AMOUNT] ?: ""}"
                            }
                            bundle.putString(BundleKeys.DATA.toString(), data)
                            PaymentDispatcher.instance.sender.send(RequestCode.TRANSACTION_REQUEST_BEGIN, bundle)
                        }

                        else -> {}
                    }

                    // A PaymentStart already held is kept. Only empty live data gets a new one,
                    // with restartPaymentFlow false and the first transaction's reference codes.
                    // Unlike the -2 path, sessionFeature may be null here.
                    if (store.paymentCreatorViewModel.paymentLiveData.value == null) {
                        store.paymentCreatorViewModel.paymentLiveData.value = PaymentStart(store.errors!!, store.barcodeType, store.constraints, store.sessionFeature,
                            verifyInfo?.transactionInfo?.transactions?.get(0)?.reference?.code).apply { restartPaymentFlow = false }
                    }

                    // The first transaction's product id and amount form the fee request path; if
                    // either is missing the branch ends with GENERIC_ERROR and no fee check.
                    val productId = verifyInfo?.transactionInfo?.transactions?.firstOrNull()?.productId
                    val amount = verifyInfo?.transactionInfo?.transactions?.get(0)?.amount

                    if (productId != null && amount != null) {
                        // The confirm event is finished before sending. The request shows no
                        // progress indicator. Its outcome reaches the store through
                        // VerifyResponseCallback, which also gets the chosen verify result, or
                        // through VerifyErrorCallback.
                        PaymentTracker.instance.finish(PaymentTracker.Event.PAYMENT_CONFIRM)

                        val request = VerifyFeesRequest()
                        val response: (VerifyFeesResponse) -> Unit = VerifyResponseCallback(store, verifyInfo)
                        val failure: (RequestError) -> Unit = VerifyErrorCallback(store)
                        request.send(AuthScheme.BEARER_USER_TOKEN,
                            "/vertical/vendor/wrapper/billing/1.0.0/verifyFees/$productId/$amount",
                            ApiRequest(VerifyFeesResponse::class.java, null, { response(it) }, { failure(it) }),
                            showProgress = false)
                    } else store.paymentCreatorViewModel.errorLiveData.postValue(ErrorMessages.GENERIC_ERROR)
                }

                result != null && result == -4 -> {
                    // Posts a fixed error of its own and, unlike the catch-all branch, neither
                    // tracks nor logs.
                    store.paymentCreatorViewModel.errorLiveData.postValue(ErrorMessages.RESULT_MINUS_4)
                }

                result == null -> {
                    // Covers a missing verify result and any missing link down to the status;
                    // posts GENERIC_ERROR without tracking.
                    store.paymentCreatorViewModel.errorLiveData.postValue(ErrorMessages.GENERIC_ERROR)
                }

                else -> {
                    // Reports the numeric code as text, so result 3 gives code "3". A missing
                    // status message falls back to a fixed literal, used alike for tracking,
                    // logging, notifyError and the posted PaymentError.
                    val resultMessage = verifyInfo?.transactionInfo?.transactions?.get(0)?.status?.result
                    val resultCode = resultMessage.toString()
                    val statusMessage = verifyInfo?.transactionInfo?.transactions?.get(0)?.status?.message ?: "nd"

                    PaymentTracker.instance.trackFailure(statusMessage, PaymentTracker.Event.PAYMENT_CONFIRM)
                    PaymentTracker.instance.logFailure(statusMessage)
                    notifyError(statusMessage)

                    store.paymentCreatorViewModel.errorLiveData.postValue(PaymentError(resultCode, statusMessage))
                }
            }
        }
    }

    var trackerEvent: PaymentTracker.Event? = null

    /** The code's kind as the analytics report it; no file holds it. */
    abstract fun codeType(): String

    /**
     * Chooses the bundle layout in the result 0 branch and must be initialised before that branch
     * runs.
     */
    lateinit var paymentFlowType: ChargeMode

    var restarted = false

    /**
     * Set only on the -2 restart path and handed to the PaymentStart built there.
     */
    private var extraCodes: java.util.HashMap<String, String>? = null

    /**
     * Receives every outcome of handleVerifyResult. Its paymentLiveData is also read so that an
     * existing PaymentStart is not replaced.
     */
    lateinit var paymentCreatorViewModel: PaymentViewModel

    lateinit var cancelPolicy: CancelPolicy

    /**
     * Supplies the notice code, fiscal code and amount when a scanned PagoPA flow has no stored
     * barcode.
     */
    private var validationInfo: ValidationInfo? = null

    /**
     * Used only to resolve the generic error string when an error carries no text.
     */
    lateinit var activity: Activity

    /**
     * Only the first transaction of whichever result uploadOnly selects is ever read.
     */
    var readInfo: VerifyResult? = null
    var writeInfo: VerifyResult? = null

    /**
     * Read to build the bundle DATA strings and rewritten by the -2 restart. It is dereferenced
     * with !!, so it must be set before a result of 0, or a -2 that reaches a partner, is handled.
     */
    internal var errors: HashMap<ValidationError, String>? = null

    /**
     * barcodeType picks the code kind for BARCODE_BILL. Both of these fields are passed into every
     * PaymentStart built here.
     */
    internal var barcodeType: BarcodeType? = null
    internal var constraints: Partner? = null

    /**
     * Required non-null when the -2 path builds a PaymentStart, optional on the result 0 path.
     */
    var sessionFeature: SenderCallbackFlowDispatcher.SessionFeature? = null
}
