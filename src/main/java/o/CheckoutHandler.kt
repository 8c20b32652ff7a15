/*
 * Confirms an online checkout: processPayment sets the flow mode, shows the loader, builds a
 * PaymentDetails request from the PaymentContainer and launches it through PaymentFlowLauncher. A
 * response without an error is stored on the container, the mode is remembered and PaymentFlow is
 * asked for the result. A response error or a failed call hides the loader, shows the error and
 * reports it. The selling transaction read and changed throughout is the second selling
 * container's when present, otherwise the first's.
 */
package o

import app.AnalyticsEvent
import android.app.Activity
import android.os.Bundle
import it.albelor.base.controllers.LoaderController
import it.albelor.helpers.utils.DateUtils
import it.albelor.helpers.utils.Logger
import it.albelor.pci.R
import java.math.BigDecimal
import java.util.ArrayList
import java.util.Collections
import o.CreditCard as Card

/**
 * Effettua il Checkout
 * Definisce nel dettaglio il comportamento per ciascun processo di
 * una transazione online.
 * Contraddistingue una transazione tra Recharge/Pay e con o senza
 * una carta di pagamento
 */
internal class CheckoutHandler : Runnable, PaymentStepHandler {
    /**
     * processPayment assigns it. resumePaymentStep, handleSellingError and the error dialog read
     * it, and reading it before any assignment throws UninitializedPropertyAccessException.
     */
    override lateinit var activity: Activity
    private var sellingVContainer: DetailedSellingV? = null
    /**
     * Set only when a selling response arrives without an error. It is exposed as stepCode, and
     * reportError uses it to choose between tracking and plain logging.
     */
    private var paymentMode: PaymentFlow.Mode? = null

    override val stepCode: Any? get() = paymentMode

    /** A payment by an online account ([method], linked) or vendor ([vendorId], e.g. PayPal, bill). */
    override fun paymentStep(container: PaymentContainer, method: AccountPaypal?, vendorId: String?, activity: Activity) {
        // The vendor is looked up by id and its paymentInstrumentId is parsed as an Int. No vendor
        // list, an unknown id or a non-numeric value gives null, and calculateFee then returns an
        // empty fee.
        val instrument = app.VendorConfigStore.vendors?.findById(vendorId)?.paymentInstrumentId?.toIntOrNull()
        processPayment(container, method, instrument, activity)
    }

    /** Back from the other app that took the payment: its status is read again. */
    override fun resumePaymentStep(container: PaymentContainer, mainAction: String, data: Any?) {
        // The cast requires the activity to be a FragmentActivity. The view model's payment type
        // is cleared before the status is requested again.
        BPSRepositoryManager.getBpsViewModel(activity as androidx.fragment.app.FragmentActivity).paymentType.value = null
        // The resumed flag is raised before the request, which goes out without a result receiver.
        PaymentFlow.instance.resumed = true
        PaymentFlow.instance.onPaymentRequest(container, null, activity)
    }

    fun processPayment(paymentContainer: PaymentContainer, paymentInstrument: PaymentInstrument?,
                       paymInstrTypeCode: Int?, activity: Activity) {
        this.activity = activity
        // set della modalità in base al flow
        val newPaymentMode = if (PaymentFlow.instance.online) PaymentFlow.Mode.ONLINE_RECHARGE else PaymentFlow.Mode.ONLINE_PAY
        PaymentFlow.instance.mode = newPaymentMode

        // show loader
        LoaderController.showLoader()

        // Set di tutti i dati necessari al processo
        val purchaseRequest = buildPaymentDetails(paymentContainer, paymentInstrument, paymInstrTypeCode, paymentContainer.isPaymentWithRegistrationCard)

        // memorizza la richiesta selling nel container
        paymentContainer.sellingCRequest = purchaseRequest

        // A delivered response can still carry an error, so both cases are handled here.
        val onSuccess: (SellingCContainer) -> Unit = { sellingCResponse ->
            if (sellingCResponse.error == null) {
                paymentContainer.sellingCContainer = sellingCResponse
                paymentMode = newPaymentMode

                // The confirm event is sent with an empty Bundle.
                Bundle().apply {
                    AnalyticsManager.instance.sender.send(AnalyticsEvent.CHECKOUT_CONFIRM, this)
                }

                // The loader is not hidden on this path.
                processPaymentResult(paymentContainer, newPaymentMode, null)
            } else if (sellingCResponse.error != null) {
                // The user sees the error's description, while its message is what gets reported.
                handleSellingError(paymentContainer.isPaymentWithRegistrationCard, sellingCResponse.error!!.description)
                // hide loader
                LoaderController.hideLoader()
                reportError(sellingCResponse.error!!.message)
            }
        }

        // The message shown falls back in order: message, then description, then the generic
        // string. For example, a blank message "  " with description "Timeout" shows "Timeout".
        val onError: (ErrorResponse) -> Unit = { error: ErrorResponse ->
            PaymentFlow.instance.trackError(error.message, newPaymentMode)

            // hide loader
            LoaderController.hideLoader()

            // get error message
            val errorMessage: String = if (!error.message.isNullOrBlank()) {
                error.message.toString()
            } else if (!error.description.isNullOrBlank()) {
                error.description.toString()
            } else {
                activity.getString(R.string.generic_error)
            }

            // show error
            ErrorDialogHelper.showError(this.activity, ErrorDialogConfig(
                activity.getString(R.string.generic_error_title),
                errorMessage,
                ErrorDialogType.NONE,
                0,
                5
            ))

            reportError(error.message)
        }

        // Both callbacks capture newPaymentMode and the activity passed to this call.
        PaymentFlowLauncher().launch(purchaseRequest, onSuccess, onError)
    }

    private fun buildPaymentDetails(paymentContainer: PaymentContainer, paymentInstrument: PaymentInstrument?,
                                    cardTypePayMethod: Int?, isWithCreditCard: Boolean): PaymentDetails {
        val paymentDetails = PaymentDetails()
        // This requires session data. A null session or id throws NullPointerException before
        // anything is built.
        val amountCode: Long = SessionManager.instance.data?.id!!
        paymentDetails.amountCode = amountCode

        // imposta i dati della carta e del relativo circuito
        if (paymentInstrument != null) {
            val cardInfo = CardInfo()
            when (paymentInstrument) {
                // riempimento informazioni carta
                is Card -> {
                    val card = paymentInstrument
                    cardInfo.id = card.paymInstrId
                    cardInfo.vendor = card.vendor?.id
                    cardInfo.cardHolder = card.owner
                    // The expiry is formatted as a four-digit year, a slash and a two-digit month.
                    val expireDate = DateUtils.formatDate(card.expireDate, "yyyy/MM")
                    // controllo di coerenza sulla data formattata
                    val lengthCheck = RuntimeChecks.checkStack(expireDate?.length ?: 0, 0)
                    val expected = lengthCheck.expected()
                    val actual = lengthCheck.actual()
                    if (actual != expected) {
                        val details = ArrayList<String>()
                        details.add(lengthCheck.source())
                        details.add(lengthCheck.caller())
                        details.add(lengthCheck.callee())
                        details.add(lengthCheck.signature())
                        details.add(lengthCheck.location())
                        details.add(lengthCheck.trace())
                        val report = CheckReport(actual, expected, 1, details)
                        // report.code is shifted right by 32 bits, and bit 32 is then set on the
                        // result.
                        val code = (report.code shr 32) or 0x100000000L
                        ThreatReporter.getInstance().report(-1587243800, code, report.payload, null)
                    }
                    cardInfo.expiryDate = expireDate
                    cardInfo.cvv = card.cvv
                    cardInfo.maskedIdentifier = card.number
                    cardInfo.identifier = card.number
                    // the card's method replaces an earlier choice (a vendor's) kept on the transaction
                    (paymentContainer.secondSellingVContainer ?: paymentContainer.firstSellingVContainer)?.paymentTransaction?.paymentInstrument = cardTypePayMethod
                }
                // imposta l'id dello strumento di pagamento
                is RegisteredInstrument -> {
                    // Only the instrument's id is sent. No card details are filled in.
                    cardInfo.id = paymentInstrument.payInstrId
                    val detailedSellingV = paymentContainer.secondSellingVContainer
                        ?: paymentContainer.firstSellingVContainer
                    detailedSellingV?.paymentTransaction?.paymentInstrument = cardTypePayMethod
                }
            }
            // passa la carta
            paymentDetails.card = cardInfo
        } else {
            // usa il risultato del secondo giro di api-selling, se presente
            val detailedSellingV: DetailedSellingV? = paymentContainer.secondSellingVContainer ?:
                paymentContainer.firstSellingVContainer

            // controlla se è presente una transazione
            if (detailedSellingV?.paymentTransaction != null) {
                // With no instrument, a non-zero type code on an existing transaction is written
                // onto it, and an empty CardInfo is attached. A null or 0 code leaves card null.
                if (cardTypePayMethod != null && cardTypePayMethod != 0) {
                    (paymentContainer.secondSellingVContainer ?: paymentContainer.firstSellingVContainer)
                        ?.paymentTransaction?.paymentInstrument = cardTypePayMethod
                    paymentDetails.card = CardInfo()
                }
            }
        }

        // The transaction is copied into a new PaymentTransaction. With no selling container at
        // all, every copied field is null.
        val targetTransaction = (paymentContainer.secondSellingVContainer
            ?: paymentContainer.firstSellingVContainer)?.paymentTransaction
        paymentDetails.paymentTransaction = PaymentTransaction(targetTransaction?.transactions, targetTransaction?.id,
            targetTransaction?.paymentInstrument,
            targetTransaction?.fees)

        // set required fields
        if (paymentContainer.requiredFields != null) {
            // The required fields are merged into the first transaction's reference code map. An
            // empty list or a null reference throws here, and a null code map adds nothing.
            paymentDetails.paymentTransaction!!.transactions!![0].reference!!.code?.putAll(paymentContainer.requiredFields!!)
        }

        paymentDetails.withRegistrationCard = isWithCreditCard
        val solveTransactionProper = Transaction()
        // The first transaction is rebuilt with amount equal to the container amount plus the fee.
        // Any exception, for example no transactions, is swallowed, and the copied transaction
        // stays unchanged.
        try {
            val applyFees = calculateFee(paymentContainer, cardTypePayMethod)
            solveTransactionProper.productId = paymentDetails.paymentTransaction!!.transactions!![0].productId
            solveTransactionProper.reference = paymentDetails.paymentTransaction!!.transactions!![0].reference
            solveTransactionProper.id = paymentDetails.paymentTransaction!!.transactions!![0].id
            solveTransactionProper.readMode = paymentDetails.paymentTransaction!!.transactions!![0].readMode
            solveTransactionProper.serviceId = paymentDetails.paymentTransaction!!.transactions!![0].serviceId
            // Going through toString into BigDecimal adds the decimal forms exactly. For example,
            // 10.1 plus a 0.2 fee gives 10.3, where plain double addition can give
            // 10.299999999999999.
            val valueAm = BigDecimal(paymentContainer.amount().toString())
            val feeAm = BigDecimal((applyFees.ixmetor?:0.toDouble()).toString())
            val total = valueAm.add(feeAm)
            solveTransactionProper.amount = total.toDouble()
            solveTransactionProper.ixmetorTransactionId = paymentDetails.paymentTransaction!!.transactions!![0].ixmetorTransactionId
            solveTransactionProper.status = paymentDetails.paymentTransaction!!.transactions!![0].status
            solveTransactionProper.fees = Collections.singletonList(applyFees)
            // The list now holds only the rebuilt transaction, so any transactions after the first
            // are dropped.
            paymentDetails.paymentTransaction?.transactions = Collections.singletonList(solveTransactionProper)
        } catch (ex: Exception) {
            // do nothing
        }

        return paymentDetails
    }

    /** A confirmed payment: its result is waited for (the status of its transaction) and then shown. */
    private fun processPaymentResult(paymentContainer: PaymentContainer, mode: PaymentFlow.Mode, resultReceiver: PaymentResultSender.ResultReceiver?) {
        // The call is passed to PaymentFlow with this handler's activity.
        PaymentFlow.instance.onPaymentRequest(paymentContainer, resultReceiver, activity)
    }

    /** The backend refused the confirmation: its description is shown. */
    private fun handleSellingError(isPaymentWithRegistrationCard: Boolean, description: String?) {
        // PaymentFlow's activity is set to this handler's activity before the result is notified.
        PaymentFlow.notifyPaymentResult(PaymentFlow.instance.also { it.activity = activity }, isPaymentWithRegistrationCard, description)
    }

    private fun reportError(message: String?) {
        // Errors are tracked against the mode of the last successful response. Before any success,
        // they are only logged.
        paymentMode?.let { PaymentFlow.instance.trackError(message, it) } ?: Logger.error("Checkout failed: $message")
    }

    /** Hides the checkout's loader. */
    override fun run() {
        // As a Runnable, this can be posted wherever the checkout loader must be closed.
        LoaderController.hideLoader()
    }

    companion object {
        /**
         * The first fee entry is chosen whose paymToolTypeId id has the same string form as the
         * target id; for example, target 3 matches an entry with id 3. Its feeAm, aggio and prodId
         * form the fee, and a null target or no match gives a default TransactionFee.
         */
        private fun calculateFee(paymentContainer: PaymentContainer, targetPaymentInstrumentId: Int?): TransactionFee {
            var solveFee: ProductFees? = null
            if (targetPaymentInstrumentId != null) {
                paymentContainer.verifyFees?.productFeesArray?.find {element ->
                    element.paymToolTypeId?.id?.toString() == targetPaymentInstrumentId.toString()
                }?.let {
                    solveFee = it
                }
                solveFee?.let { fee ->
                    return TransactionFee(fee.feeAm, fee.aggio, prodId = fee.prodId)
                }
                return TransactionFee()
            }
            return TransactionFee()
        }
    }


}
