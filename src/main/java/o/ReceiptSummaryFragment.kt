/*
 * Shows one payment transaction as a scrolling receipt and handles the actions the receipt offers.
 * onCreate reads the transaction, payment container and status response from the activity-scoped
 * receipt model. It fills rechargeInfo through three fallbacks, then, depending on the source
 * flags, starts archiving, a saved-card lookup or the rating prompt. onResumeTracking turns the
 * transaction into an ordered list of ReceiptSection entries and passes them to the ReceiptAdapter
 * built in createAdapter. Clicks from the adapter come back through onItemClick, and network
 * results come back through onTransactionLoaded, onError, onProxyError and onUiUpdate. These
 * callbacks read and replace the shared fields transaction, rechargeInfo, paymentViewModel and
 * retryButton.
 */
package o

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.widget.Button
import androidx.databinding.ViewDataBinding
import com.appsflyer.AppsFlyerLib
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.JsonObject
import com.ixmetor.albelor.IxmetorApplication
import it.albelor.base.controllers.LoaderController.Companion.HideLoader
import it.albelor.base.controllers.LoaderController
import it.albelor.base.controllers.LoaderController.Companion.ShowLoader
import it.albelor.helpers.utils.Logger
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import com.ixmetor.albelor.R as AppR
import it.albelor.base.R as BaseR
import it.albelor.pci.R as PciR
import core.Partner
import app.TransactionDetail as Transaction

/**
 * Works as a SectionList whose rows come from ReceiptAdapter. Implementing ReceiptActionListener
 * lets the adapter send button taps, favourite toggles, deletes and balance refreshes back to this
 * fragment.
 */
class ReceiptSummaryFragment : SectionList(), ReceiptActionListener {
    /**
     * Set only in createAdapter through also. onResumeTracking and submitSections dereference it
     * with !!, so they must run after the adapter has been created.
     */
    var adapter: ReceiptAdapter? = null
    /**
     * Stays null if onCreate finds no model data. Most methods read it with !!, so they assume
     * onCreate filled it; onResumeReload and onTransactionLoaded replace it with a freshly loaded
     * copy.
     */
    var transaction: Transaction? = null
    /**
     * When true, contentType reports ARCHIVE, onCreate tries to archive the receipt, the contest
     * row and contest check are skipped, and navigateToPartnerImage does nothing.
     */
    private var isFromQrScan: Boolean = false
    /**
     * Copied from transactionPayment.offline in onCreate. When true, the payment-details section
     * is left out, and the value is also passed to the adapter.
     */
    private var isOffline = false
    /**
     * When true, the header gains customer-code and service-code rows, the rating prompt is
     * skipped, source() returns true, and the title becomes the digital-receipt label.
     */
    private var isFromTransactionList: Boolean = false
    /**
     * Read only in onAnimationEnd: once it is true, the contest check is not requested.
     */
    var ratingShown = false
    /**
     * Worked out once in init, so each fragment instance keeps the value it had when it was
     * constructed.
     */
    private val inPromoPeriod: Boolean
    /**
     * onCreate fills this from the transaction, then the last stored recharge, then a default.
     * onResumeTracking and onItemClick read it with !!.
     */
    var rechargeInfo: RechargeInfo? = null
    var rechargeDetails: RechargeDetails? = null
    private var paymentContainer: PaymentContainer? = null
    private var statusResponse: StatusResponse? = null
    /**
     * Holds the retry-recharge button pressed in onItemClick. That click disables it, and onError
     * enables it again.
     */
    private var retryButton: Button? = null
    /**
     * Used only as the suffix of the log line written when ReceiptUpdater.register throws.
     */
    private val logTag = "Failed to remove Listener"
    /**
     * onCreate and onAnimationEnd set its loadingState to LOADING, and onAnimationEnd passes it to
     * PaymentStatus.isContestActive.
     */
    var viewModel: ReceiptViewModel = ReceiptViewModel.instance().value
    /**
     * paymentHandler, paymentViewModel and rechargeTask are all replaced on each retry-recharge
     * click; see onItemClick.
     */
    private var paymentHandler: PaymentHandler? = null
    var paymentViewModel: PaymentViewModel? = null
    var rechargeTask: RechargeTask? = null

    /**
     * Checks run in a fixed order, and the first match wins. For example, a QR-scanned receipt
     * whose partner id is "pagopa" still reports ARCHIVE. When isFromQrScan is false, transaction
     * must be set, because the partner read uses !!. onResumeTracking sends the result as the
     * AppsFlyer content type.
     */
    val contentType: ReceiptContentType
        get() {
            if (isFromQrScan)
                return ReceiptContentType.ARCHIVE
            if (isProductSpecial)
                return ReceiptContentType.ONLINE_RECHARGE
            val partner = transaction!!.partner
            if (partner != null) {
                // Either of the two partner ids selects PAGO_PA; any other id, or no partner,
                // falls through to ONLINE_PAYMENT.
                if (partner.id!! == "pagopa" || partner.id == "pagobollo") {
                    return ReceiptContentType.PAGO_PA
                }
            }
            return ReceiptContentType.ONLINE_PAYMENT
        }

    /**
     * True only for a transaction whose partner has businessArea exactly "cellulari" while the
     * fragment is added. Before attach, or after detach, it is therefore false, and contentType
     * and the favourite lookup ignore recharge products.
     */
    private val isProductSpecial: Boolean
        get() {
            val current = transaction ?: return false
            val partner = current.partner
            return partner != null && partner.businessArea != null &&
                    partner.businessArea == "cellulari" && isAdded
        }

    init {
        // The promotion runs from 8 January 2019 00:01 to 8 February 2019 23:59:59
        val promoStartDate = Calendar.getInstance()
        val promoEndDate = Calendar.getInstance()
        val now = Calendar.getInstance().timeInMillis
        // Fields that are not set here keep the current milliseconds, so the bounds can vary by
        // under a second.
        promoStartDate.set(2019, Calendar.JANUARY, 8, 0, 1)
        promoEndDate.set(2019, Calendar.FEBRUARY, 8, 23, 59, 59)
        // Both bounds are inclusive. Because this runs in the constructor, a screen left open
        // across the end of the window keeps showing promo content until a new instance is
        // created.
        inPromoPeriod = now >= promoStartDate.timeInMillis && now <= promoEndDate.timeInMillis
    }

    /**
     * Loads the receipt state and starts the side effects that depend on how the screen was
     * reached. All of it runs once per fragment creation, before the view exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no stored result the method stops here, so transaction, the flags and rechargeInfo
        // keep their defaults.
        val result = ReceiptModels.getTransactionModel(requireActivity()).transactionData.value.value
            ?: return
        transaction = result.transactionDetail
        paymentContainer = result.paymentContainer
        statusResponse = result.statusResponse
        isFromTransactionList = result.isFromTransactionList
        isFromQrScan = result.isFromQRScan
        transaction?.let {
            isOffline = it.transactionPayment.offline
        }
        // Fallback chain: a conversion that throws is logged and treated as no result. The stored
        // last recharge is tried next, then a default, so each step runs only while rechargeInfo
        // is still null.
        if (rechargeInfo == null) {
            transaction?.let {
                try {
                    rechargeInfo = RechargeInfoConverter.fromTransaction(it)
                } catch (e: Exception) {
                    Logger.error("errore conversione")
                }
            }
        }
        if (rechargeInfo == null) {
            rechargeInfo = LastRechargeStore.get()
        }
        if (rechargeInfo == null) {
            rechargeInfo = RechargeInfoConverter.createDefault()
        }
        viewModel.loadingState = LoadingState.LOADING
        val t = transaction
        // Archiving applies only to receipts opened from a QR scan. The labelled run block lets
        // return@archive skip the not-logged-in branch once the save has been started.
        if (t != null && isFromQrScan) {
            run archive@{
                if (SessionManager.get().value.user != null) {
                    val sessionUser = SessionManager.get().value.user!!
                    // Archiving needs all three conditions: a non-zero user id, isLogged, and not
                    // a guest. If any fails, control falls through to the KO tracking event and
                    // the login prompt.
                    if (sessionUser.id != 0L && sessionUser.isLogged) {
                        if (!User.isGuest()) {
                            AnalyticsManager.instance.tracker.trackEvent(TrackingEvent.ARCHIVIA_RICEVUTE_OK, "")
                            t.transactionGenericData.userId = SessionManager.get().value.user!!.id
                            ReceiptCaptureTask().saveReceipt(t, SaveReceiptSuccessCallback(this), SaveReceiptErrorCallback(this))
                            return@archive
                        }
                    }
                }
                AnalyticsManager.instance.tracker.trackEvent(TrackingEvent.ARCHIVIA_RICEVUTE_KO_NO_LOGIN, "")
                // saveReceipt is handed over as a function reference and checks the session again
                // itself, so it does nothing but show a dialog if the user is still not logged in.
                LoginPrompt.show(this.requireActivity(), true, true, true, true, ::saveReceipt)
            }
        }
        paymentContainer?.let {
            if (it.isPaymentWithRegistrationCard) {
                // Any null along the sellingCContainer and registrationCard chain throws inside
                // the try and becomes a null code, which leads to the card-not-added dialog
                // instead of a crash.
                val customerCode: String? = try {
                    it.sellingCContainer!!.registrationCard!!.id
                } catch (e: Exception) {
                    null
                }
                if (customerCode != null) {
                    SecureStore().fetchCard(customerCode, CardLookupSuccessCallback(this), CardLookupErrorCallback(this))
                } else {
                    val title = getString(BaseR.string.bottom_info_dark_card_not_added_title)
                    val description = getString(BaseR.string.bottom_info_dark_card_not_added_desription)
                    DialogHelper.show(this.activity, ErrorDialogConfig(title, description, IconType.RED_X, 0, 5))
                }
            }
        }
        val current = transaction
        // The rating prompt is offered only for a new transaction with status "OK", not for one
        // reopened from the transaction list. The launch is recorded with RatingManager before
        // show() is called.
        if (current != null && !isFromTransactionList && current.transactionPayment.status == "OK") {
            val ratingController = RatingController()
            ratingController.onShowRating = ShowRatingCallback(this)
            val ratingManager = RatingManager.instance().value
            val application = IxmetorApplication.getInstance()
            RatingManager.trackLaunch(ratingManager, application, "com.ixmetor.albelor")
            ratingController.show()
        }
    }

    /**
     * Sets the analytics screen name and observes the refresh event with the view lifecycle owner,
     * so the observer follows the view and not the fragment. Then it builds the receipt sections
     * for the first time.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val firebaseTracker = Configuration.instance().value.firebaseTracker
        val activity = requireActivity()
        val screenName = TrackingScreen.TRANSACTION_DETAIL.screenName
        firebaseTracker.firebaseAnalytics?.setCurrentScreen(activity, screenName, null)
        ScreenState.get(requireActivity()).refreshEvent.value.observe(this.viewLifecycleOwner, ScreenObserver(this))
        onResumeTracking()
    }

    /**
     * Stores the id from the adapter as spPaymTransId, hands the updated transaction back to the
     * adapter and redraws every row. listAdapter is cast, so it must be the ReceiptAdapter.
     */
    fun onAdapterReady(result: Int) {
        transaction!!.transactionPayment.spPaymTransId = result
        (listAdapter as ReceiptAdapter).transaction = transaction
        (listAdapter as ReceiptAdapter).notifyDataSetChanged()
    }

    /**
     * Logged-in users get the loader and an archive request stamped with their user id. Everyone
     * else gets a receipt-not-saved dialog.
     */
    fun saveReceipt() {
        val sessionUser = SessionManager.get().value.user
        if (sessionUser != null && sessionUser.id != 0L && sessionUser.isLogged) {
            val activity = LoaderController.currentActivity()
            // runOnUiThread returns Unit, so the elvis branch is taken only when no loader
            // activity is registered, not when the call itself fails.
            activity?.runOnUiThread(ShowLoader(activity)) ?: Logger.error("Initialize loader calling initLoader() function in app's activity creation")
            transaction!!.transactionGenericData.userId = sessionUser.id
            ReceiptCaptureTask().saveReceipt(transaction, ArchiveSuccessCallback(this), ArchiveErrorCallback(this))
            return
        }
        // getString throws IllegalStateException when the fragment is no longer attached to a
        // context. Catching it turns a late call into a log line.
        try {
            val title = getString(AppR.string.bottom_info_dark_alert_title)
            val description = getString(PciR.string.receipt_not_saved)
            DialogHelper.show(this.activity, ErrorDialogConfig(title, description, IconType.NONE, 0, 5))
        } catch (e: IllegalStateException) {
            Logger.error("ReceiptSummary: " + e.message)
        }
    }

    /**
     * Runs a runtime consistency check on the application context before the normal attach. It
     * reports only when the expected and actual values differ, and attaching continues either way.
     */
    override fun onAttach(context: Context) {
        val applicationContext = if (context != null) context.applicationContext else context
        if (applicationContext != null) {
            // Runtime consistency check; a mismatch is reported with the check token
            val check = RuntimeChecks.checkAttachedContext(applicationContext, hashCode(), 0, -2048313384)
            val i = check.expected()
            val i1 = check.actual()
            if (i1 != i) {
                val task = CheckReport(i1, i, 2)
                val m = task.code
                // shr and or are infix functions of equal precedence applied left to right, so the
                // high 32 bits of the code are shifted down and then the constant bit is set. For
                // example, a code of 0x0000000500000000 gives 0x200000005.
                val mask = m shr 32 or 0x200000000L
                ThreatReporter.getInstance().report(-2048313384, mask, task.payload, null)
            }
        }
        super.onAttach(context)
    }

    override fun onDetach() {
        super.onDetach()
    }

    /**
     * Rebuilds the sections after the entry animation. It may then request the contest check,
     * which needs all of these: an active contest, not a QR receipt, no rating shown, a
     * transaction, and a payment user. Without a payment user, no request is sent.
     */
    override fun onAnimationEnd(animation: Animation) {
        viewModel.loadingState = LoadingState.LOADING
        onResumeTracking()
        val bundle = Bundle()
        if (PaymentStatus.isContestActive(viewModel) && !isFromQrScan && !ratingShown) {
            val current = transaction
            if (current != null) {
                val ixmetorTid = current.transactionGenericData.tidIxmetor
                val serviceCode = transaction!!.transactionPaymentDetails.serviceId
                val condition = ReceiptConfig(this, bundle)
                val contestService = ContestService()
                val callback = ContestCheckCallback(condition)
                val paymentUser = SessionManager.get().value.paymentUser
                if (paymentUser != null) {
                    // Values are joined into the query as they are. For example, tid "A1", service
                    // 42 and user 7 give checkTID?ixmetorTid=A1&code=42&channel=2&userId=7.
                    val finalUrl = "/vertical/ixmetor/wrapper/contest/1.0.0/checkTID?ixmetorTid=" + ixmetorTid +
                            "&code=" + serviceCode +
                            "&channel=" + "2" +
                            "&userId=" + paymentUser.userId
                    val handler = ResponseHandler(
                        ContestCheckResponse::class.java,
                        ContestCheckDeserializer(),
                        ContestConverter(callback),
                        ContestErrorConverter(callback)
                    )
                    contestService.getRequest(ApiConstants.BEARER_USER_TOKEN, finalUrl, handler, showErrors = false)
                }
            }
        }
    }

    /**
     * Builds the full receipt as ordered sections and submits them to the adapter; the loader is
     * shown at the start and hidden at the end. It runs from onViewCreated, onAnimationEnd and
     * onTransactionLoaded, so every step here, including the purchase event, can run more than
     * once per screen.
     */
    private fun onResumeTracking() {
        val activity = LoaderController.currentActivity()
        activity?.runOnUiThread(ShowLoader(activity)) ?: Logger.error("Initialize loader calling initLoader() function in app's activity creation")
        if (isAdded) {
            val currentTransaction = transaction
            var viewTypeList = ArrayList<ReceiptSection>()
            // With no transaction, the receipt is a KO header and footer only. Because that list
            // is not empty, the full build below is skipped; otherwise the empty list is the
            // signal to build everything.
            if (transaction == null) {
                adapter!!.transactionStatus = TransactionStatus.KO
                adapter!!.hasData = false
                viewTypeList.add(ReceiptSection(AppR.layout.section_receipt_header, null))
                viewTypeList.add(ReceiptSection(AppR.layout.section_receipt_footer, null))
            } else {
                viewTypeList = ArrayList()
            }
            if (viewTypeList.isEmpty()) {
                val headerItems = ArrayList<SummaryItem>()
                // The adapter status decides whether the contest row and the purchase event are
                // added, and the adapter keeps it for its own rendering.
                adapter!!.transactionStatus = transaction!!.transactionPaymentDetails.transactionSuccessful
                if (isFromTransactionList) {
                    headerItems.add(SummaryItem(getString(AppR.string.summary_codice_albelor), transaction!!.transactionPayment.customerCode.toString()))
                    headerItems.add(SummaryItem(getString(AppR.string.summary_codice_servizio), transaction!!.transactionPaymentDetails.serviceId.toString()))
                }
                viewTypeList.add(ReceiptSection(AppR.layout.section_receipt_header, headerItems))
                if (adapter!!.transactionStatus == TransactionStatus.OK) {
                    if (PaymentStatus.isContestActive(ReceiptViewModel.instance().value) && !isFromQrScan) {
                        viewTypeList.add(ReceiptSection(AppR.layout.section_contest_transaction, null))
                    }
                }
                // A purchase event is logged only for OK transactions while AppsFlyer tracking is
                // enabled. Its revenue is the full amount, including fees, and its event name is
                // Purchase.PURCHASE lowercased with the default locale.
                if (adapter!!.transactionStatus == TransactionStatus.OK) {
                    val appsFlyerTracker = Configuration.instance().value.appsFlyerTracker
                    val revenue = transaction!!.transactionDetailAmounts.amount
                    val property = contentType
                    if (appsFlyerTracker.isEnabled) {
                        val eventValues: MutableMap<String, Any> = HashMap()
                        eventValues[TrackingKey.REVENUE.toString()] = revenue
                        eventValues[TrackingKey.CONTENT_TYPE.toString()] = property.toString()
                        eventValues[TrackingKey.CURRENCY.toString()] = Currency.EUR.toString()
                        AppsFlyerLib.getInstance().logEvent(appsFlyerTracker.context?.applicationContext, Purchase.PURCHASE.toString().lowercase(Locale.getDefault()), eventValues)
                    }
                }
                val summarySections = ArrayList<SummaryItem>()
                // currentTransaction is the same object as transaction at this point, so its
                // spPaymTransId is the id shown in the payment details below.
                adapter!!.cancellationReference = currentTransaction!!.transactionPayment.spPaymTransId.toString()
                // The image row uses the transaction's own partner, filling a missing imagePath
                // from the registry. Note that this writes the path into that partner object.
                val matchedPartner = transaction!!.partner
                if (matchedPartner != null) {
                    if (matchedPartner.imagePath == null) {
                        matchedPartner.imagePath = findImagePath()
                    }
                    summarySections.add(SummaryItem(getString(AppR.string.summary_key_partner_image), matchedPartner.imagePath))
                } else {
                    val fallbackPartner = findPartnerByProduct()
                    if (fallbackPartner != null) {
                        if (fallbackPartner.imagePath == null) {
                            fallbackPartner.imagePath = findImagePath()
                        }
                        // Attaching the partner found by product or service lets addSpecialType,
                        // contentType and the retry-recharge click see a partner on later calls.
                        // That is why this runs before addSpecialType.
                        transaction!!.partner = fallbackPartner
                        summarySections.add(SummaryItem(getString(AppR.string.summary_key_partner_image), fallbackPartner.imagePath))
                    }
                }
                addSpecialType(summarySections)
                // tidIxmetor is preferred; spPaymTransId is used only when it is null.
                val idDisplay = if (transaction!!.transactionGenericData.tidIxmetor != null)
                    transaction!!.transactionGenericData.tidIxmetor
                else
                    transaction!!.transactionPayment.spPaymTransId.toString()
                // A canceled transaction shows the id under the old-tid label, and addNewTid later
                // adds the replacement id.
                if (transaction!!.transactionPayment.status == "CANCELED") {
                    summarySections.add(SummaryItem(getString(AppR.string.summary_old_tid), idDisplay))
                } else {
                    summarySections.add(SummaryItem(getString(AppR.string.summary_tid), idDisplay))
                }
                val dateValue = currentTransaction.transactionPaymentDetails.transactionDate
                // The date row is left out for canceled transactions. formatDate turns a zero
                // timestamp into an empty value.
                if (currentTransaction.transactionPayment.status != "CANCELED") {
                    summarySections.add(SummaryItem(getString(AppR.string.summary_data), formatDate(dateValue, false)))
                }
                // Extra-data rows need a non-null extraData map. extraDataMap relies on this
                // check, because it dereferences the map with !!.
                if (transaction != null && transaction!!.transactionDetails.transactionCategoryAndExtraData.extraData != null) {
                    val serviceId = transaction!!.transactionPaymentDetails.serviceId
                    val partner = findPartnerByProduct()
                    // A zero serviceId is replaced by the product's own serviceId when the partner
                    // knows the product. For example, serviceId 0 with a product whose serviceId
                    // is "88" uses 88; anything else keeps the original value.
                    val effectiveServiceId = if (serviceId == 0 && partner != null) {
                        val product = partner.findProduct(transaction!!.transactionPayment.productId.toString())
                        if (product?.serviceId != null) {
                            product.serviceId!!.toInt()
                        } else {
                            serviceId
                        }
                    } else {
                        serviceId
                    }
                    summarySections.addAll(ExtraDataItems.build(effectiveServiceId, extraDataMap(), transaction!!.transactionPayment.status == "CANCELED"))
                }
                // Totals come before the new-tid row, so a canceled receipt lists the amount first
                // and the replacement id last.
                addTotals(summarySections)
                addNewTid(summarySections)
                viewTypeList.add(ReceiptSection(AppR.layout.section_receipt_provider_and_summary, summarySections))
                // The promo section is added only inside the promo window and for the "pagamenti"
                // category, ignoring case. It is given the same summarySections list instance as
                // the summary section.
                if (inPromoPeriod && currentTransaction.transactionDetails.transactionCategoryAndExtraData.categoryName.equals("pagamenti", ignoreCase = true)) {
                    viewTypeList.add(ReceiptSection(AppR.layout.promo_detail_layout, summarySections))
                }
                val categoryMapping = currentTransaction.transactionDetails.transactionCategoryAndExtraData.categoryMapping
                val categorySections = ArrayList<SummaryItem>()
                // Four items in a fixed order (name, id, description, icon code), each with an
                // empty value. If there is no mapping or the transaction is canceled, the list
                // stays empty, but the categories section is still added below.
                if (categoryMapping != null && transaction!!.transactionPayment.status != "CANCELED") {
                    val description = categoryMapping.description ?: ""
                    val value = categoryMapping.name ?: ""
                    categorySections.add(SummaryItem(value, ""))
                    categorySections.add(SummaryItem(categoryMapping.id.toString(), ""))
                    categorySections.add(SummaryItem(description, ""))
                    categorySections.add(SummaryItem(categoryMapping.iconCode().toString(), "", 0.toByte()))
                }
                viewTypeList.add(ReceiptSection(AppR.layout.section_receipt_categories, categorySections))
                // Payment details appear only for online, non-canceled transactions. The two rows
                // whose key and value are the same label act as sub-headings.
                if (!isOffline && transaction!!.transactionPayment.status != "CANCELED") {
                    val details = transaction!!
                    val paymentDetailSections = ArrayList<SummaryItem>()
                    paymentDetailSections.add(SummaryItem(getString(AppR.string.summary_specific_label), getString(AppR.string.summary_specific_label)))
                    paymentDetailSections.add(SummaryItem(getString(AppR.string.summary_payment_instance_code), details.transactionDetails.transactionCategoryAndExtraData.paymentInstanceId.toString()))
                    paymentDetailSections.add(SummaryItem(getString(AppR.string.summary_transaction_id), details.transactionPayment.spPaymTransId.toString()))
                    paymentDetailSections.add(SummaryItem(getString(AppR.string.summary_date_time), formatDate(details.transactionPaymentDetails.paymentTime, true)))
                    paymentDetailSections.add(SummaryItem(getString(AppR.string.summary_checkdigit_text), details.transactionGenericData.checkCode))
                    paymentDetailSections.add(SummaryItem(getString(PciR.string.summary_bank_data_label), getString(PciR.string.summary_bank_data_label)))
                    val bankingData = details.transactionDetails.bankingData
                    // Banking rows follow a first-match order. A non-empty accountBill adds its
                    // two rows only when both labels resolve to non-empty text, a non-empty
                    // accountPaypal comes next, and card data is the fallback.
                    if (bankingData.accountBill != null && !bankingData.accountBill.isEmpty()) {
                        if (!(ExtraDataItems.getLabel("accountBill")?.label ?: "").isEmpty()) {
                            if (!(ExtraDataItems.getLabel("idBill")?.label ?: "").isEmpty()) {
                                val accountBillLabel = ExtraDataItems.getLabel("accountBill")?.label ?: ""
                                paymentDetailSections.add(SummaryItem(accountBillLabel, bankingData.accountBill))
                                val idBillLabel = ExtraDataItems.getLabel("idBill")?.label ?: ""
                                paymentDetailSections.add(SummaryItem(idBillLabel, bankingData.idBill))
                            }
                        }
                    } else if (bankingData.accountPaypal != null && !bankingData.accountPaypal.isEmpty()) {
                        // The translated instrument row is added only when the type contains
                        // "paypal" after lowercasing; the account row is added in either case.
                        if (bankingData.paymentInstrumentType.lowercase().contains("paypal")) {
                            val paymentLabel = ExtraDataItems.getLabel("paymentInstrumentType")?.label ?: ""
                            val paypal = ExtraDataItems.valueTranslations()["paypal"]
                            paymentDetailSections.add(SummaryItem(paymentLabel, paypal))
                        }
                        val bankPaypalLabel = ExtraDataItems.getLabel("accountPaypal")?.label ?: ""
                        paymentDetailSections.add(SummaryItem(bankPaypalLabel, bankingData.accountPaypal))
                    } else {
                        // Card fallback: type, number, payment time and authorisation code, read
                        // from bankingData and transactionGenericData.
                        paymentDetailSections.add(SummaryItem(getString(PciR.string.add_credit_card_type), bankingData.creditCardType))
                        paymentDetailSections.add(SummaryItem(getString(AppR.string.summary_credit_card_number), bankingData.creditCardNumber))
                        paymentDetailSections.add(SummaryItem(getString(AppR.string.summary_date_time), formatDate(details.transactionPaymentDetails.paymentTime, true)))
                        paymentDetailSections.add(SummaryItem(getString(AppR.string.summary_auth_code), details.transactionGenericData.authCode))
                    }
                    viewTypeList.add(ReceiptSection(AppR.layout.section_receipt_details_section, paymentDetailSections))
                }
                val buttonSections = ArrayList<SummaryItem>()
                buttonSections.add(SummaryItem(getString(AppR.string.summary_send_email_label), ""))
                viewTypeList.add(ReceiptSection(AppR.layout.section_receipt_orange_button, buttonSections))
                val footerSections = ArrayList<SummaryItem>()
                viewTypeList.add(ReceiptSection(AppR.layout.section_receipt_footer, footerSections))
            }
            submitSections(viewTypeList)
            // The favourite lookup runs only for "cellulari" products with a productId and a
            // session user. Its result arrives through FavoriteLoadedCallback.
            if (isProductSpecial && rechargeInfo!!.productId != null) {
                if (SessionManager.get().value.user != null) {
                    val receiptLoader = ReceiptLoader()
                    receiptLoader.loadFavorite(
                        SessionManager.get().value.user,
                        rechargeInfo!!.productId,
                        rechargeInfo!!.phoneNumber,
                        FavoriteLoadedCallback(this),
                        IgnoreFailureCallback
                    )
                }
            }
        }
        // The loader is hidden here even when the fragment was not added and no sections were
        // built, so the show at the top is always matched.
        val loaderActivity = LoaderController.currentActivity()
        loaderActivity?.runOnUiThread(HideLoader)
    }

    /**
     * Buttons are told apart by comparing their visible text, ignoring case, with string
     * resources. Other views are told apart by id. A button whose text matches no resource does
     * nothing.
     */
    override fun onItemClick(view: View, view2: View?) {
        if (view is Button) {
            val label = view.text.toString()
            if (label.equals(getString(AppR.string.summary_send_email_label), ignoreCase = true)) {
                // Canceled transactions send the PAYMENT_CANC operation; the status is uppercased
                // first, so "canceled" in any case matches.
                var operationType = SendReceiptOperation.SEND_RECEIPT.name
                if (transaction!!.transactionPayment.status != null &&
                    transaction!!.transactionPayment.status.uppercase() == "CANCELED"
                ) {
                    operationType = SendReceiptOperation.PAYMENT_CANC.name
                }
                // The send request is posted as a Bundle to the activity's ReceiptBridge before
                // navigating to the digital receipt screen. The navigation runs even when activity
                // is null and the post was skipped.
                activity?.let {
                    val bridge = ReceiptBridge.get(it)
                    val argsBundle = Bundle()
                    argsBundle.putString("operation", operationType)
                    argsBundle.putString("transactionId", transaction!!.transactionPayment.spPaymTransId.toString())
                    argsBundle.putString("productId", transaction!!.transactionPayment.productId.toString())
                    argsBundle.putBoolean("isOfflineReceipt", false)
                    bridge.sendReceiptEvent.value.postValue(argsBundle)
                }
                NavigationManager.get(requireActivity()).navigate(PrintReceiptAction(requireActivity()), DigitalReceipt.DIGITAL_RECEIPT.name)
            } else if (label.equals(getString(AppR.string.summary_transaction_ripeti_ricarica), ignoreCase = true)) {
                // The button stays disabled until onError enables it again, so a failed recharge
                // lets the user try once more.
                retryButton = view
                retryButton!!.isEnabled = false
                if (transaction?.partner != null) {
                    val loaderActivity = LoaderController.currentActivity()
                    loaderActivity?.runOnUiThread(ShowLoader(loaderActivity)) ?: Logger.error("Initialize loader calling initLoader() function in app's activity creation")
                    // Observers on the previous view model are removed before it is replaced, so a
                    // second retry does not leave two sets of observers reacting to the same
                    // result.
                    paymentViewModel?.uiState?.removeObservers(this.viewLifecycleOwner)
                    paymentViewModel?.paymentError?.removeObservers(this.viewLifecycleOwner)
                    paymentViewModel?.paymentFailure?.removeObservers(this.viewLifecycleOwner)
                    paymentViewModel?.paymentData?.removeObservers(this.viewLifecycleOwner)
                    paymentViewModel = PaymentViewModelFactory.get(requireActivity())
                    paymentHandler = PaymentHandlerFactory.create(requireActivity())
                    // Resetting the view model and clearing the handler's previous paymentResult
                    // happen before the new observers are attached, so the observers do not
                    // receive an old result.
                    paymentViewModel!!.reset()
                    paymentHandler!!.paymentResult.value.value = null
                    paymentViewModel!!.uiState.observe(this.viewLifecycleOwner, UiObserver(UpdateUiAction(this)))
                    paymentViewModel!!.paymentError.observe(this.viewLifecycleOwner, ErrorObserver(PaymentErrorAction(this)))
                    paymentViewModel!!.paymentFailure.observe(this.viewLifecycleOwner, ErrorObserver(PaymentFailureAction(this)))
                    paymentViewModel!!.paymentData.observe(this.viewLifecycleOwner, DataObserver(PaymentDataAction(this)))
                    val loaderActivity2 = LoaderController.currentActivity()
                    loaderActivity2?.runOnUiThread(ShowLoader(loaderActivity2)) ?: Logger.error("Initialize loader calling initLoader() function in app's activity creation")
                    // Fast-recharge input: a fixed type plus the phone number and operator code
                    // from rechargeInfo, which onCreate is relied on to have filled.
                    val rechargeData = HashMap<RechargeKey, String>()
                    rechargeData[RechargeKey.FR_RECHARGE_TYPE] = "fast_recharge"
                    rechargeData[RechargeKey.FR_PHONE_NUMBER] = rechargeInfo!!.phoneNumber
                    rechargeData[RechargeKey.FR_OPERATOR_NAME] = rechargeInfo!!.productCode
                    // The product is looked up on the transaction's partner by productId, and that
                    // partner has already been checked for null above.
                    val extraData = transaction!!.partner!!.findProduct(transaction!!.transactionPayment.productId.toString())
                    rechargeTask = RechargeTask(rechargeData, null, null, RechargeFeature.RECHARGE, paymentViewModel, paymentHandler, extraData)
                    rechargeTask!!.start(false, ChargeMode.FAST_CHARGE_SUMMARY)
                } else {
                    val title = getString(AppR.string.generic_error_title)
                    val msg = getString(AppR.string.generic_error)
                    DialogHelper.show(this.activity, ErrorDialogConfig(title, msg, IconType.NONE, 0, 5))
                }
            } else if (label.equals(getString(AppR.string.summary_transaction_add_favorite), ignoreCase = true)) {
                // The add dialog only dismisses itself, while the remove dialog also hides the
                // loader; the same pairing applies to the id-based branches below.
                DialogHelper.showFavoriteDialog(requireActivity(), AddFavoriteAction(this)) { dismissDialog(it) }
            } else if (label.equals(getString(AppR.string.summary_transaction_remove_favorite), ignoreCase = true)) {
                DialogHelper.showFavoriteDialog(requireActivity(), RemoveFavoriteAction(this)) { hideLoaderAndDismiss(it) }
            }
        } else if (view.id == AppR.id.add_to_favorite_name_text_view) {
            // view2 being shown selects the add dialog; a hidden view2 selects the remove dialog.
            // Without rechargeInfo, attachment or view2, nothing happens.
            if (rechargeInfo != null && isAdded && view2 != null) {
                if (view2.isShown) {
                    DialogHelper.showFavoriteDialog(requireActivity(), AddFavoriteAction(this)) { dismissDialog(it) }
                } else {
                    DialogHelper.showFavoriteDialog(requireActivity(), RemoveFavoriteAction(this)) { hideLoaderAndDismiss(it) }
                }
            }
        } else if (view.id == AppR.id.field_category_category_modify) {
            // Categories are loaded again, and the result goes to CategoryUpdateCallback, or to
            // CategoryUpdateErrorCallback on error.
            ReceiptLoader().loadCategories(CategoryUpdateCallback(this), CategoryUpdateErrorCallback(this))
        } else if (view.id == AppR.id.delete_from_fav_text_view) {
            DialogHelper.showFavoriteDialog(requireActivity(), RemoveFavoriteAction(this)) { hideLoaderAndDismiss(it) }
        }
    }

    /**
     * Shows the loader and posts an empty JSON body to the billing cancel endpoint for this
     * transaction's spPaymTransId. The response is parsed as Boolean and sent to
     * ReceiptCallbackHandler or ReceiptErrorHandler.
     */
    override fun onRefreshBalance() {
        val loaderActivity = LoaderController.currentActivity()
        loaderActivity?.runOnUiThread(ShowLoader(loaderActivity)) ?: Logger.error("Initialize loader calling initLoader() function in app's activity creation")
        val receiptCaptureTask = ReceiptCaptureTask()
        val transactionId = transaction!!.transactionPayment.spPaymTransId.toString()
        val callbackHandler = ReceiptCallbackHandler(this)
        val errorHandler = ReceiptErrorHandler(this)
        val url = "/vertical/ixmetor/wrapper/billing/1.0.0/cancel/$transactionId"
        val request = JsonObject()
        val responseHandler = ResponseHandler(
            Boolean::class.java,
            null,
            ReceiptConverter(callbackHandler),
            ReceiptErrorConverter(errorHandler)
        )
        receiptCaptureTask.postRequest(ApiConstants.BEARER_USER_TOKEN, url, request, responseHandler)
    }

    /**
     * Wraps each section as layout plus items, keeping their order, and replaces the adapter's
     * data. It then scrolls to the top so a rebuilt receipt always starts at the header.
     */
    private fun submitSections(sections: ArrayList<ReceiptSection>) {
        val dataList = ArrayList<ReceiptItemWrapper>()
        for (section in sections) {
            dataList.add(ReceiptItemWrapper(section.layout, section.items))
        }
        adapter!!.submit(dataList)
        recyclerView.smoothScrollToPosition(0)
    }

    override fun source(): Boolean = isFromTransactionList

    /**
     * The activity is captured before the request, so the success lambda reloads the archive and
     * navigates up without calling requireActivity later. A failure goes to onError with no error
     * object, so the error body supplies the message.
     */
    override fun onDeleteConfirmed() {
        val activity = requireActivity()
        PaymentService().delete(transaction!!.transactionPayment.spPaymTransId.toLong(), {
            PaymentService.reloadArchive(activity)
            AppNavigator.getInstance(activity).navController.navigateUp()
        }, { onError(null, it) })
    }

    /**
     * QR-scanned receipts stay on screen; every other source goes back one step.
     */
    override fun navigateToPartnerImage() {
        if (!isFromQrScan) {
            NavigationManager.get(requireActivity()).navController.navigateBack()
        }
    }

    override fun sourceTitle(): String {
        return if (isFromTransactionList || isFromQrScan) {
            getString(PciR.string.label_digital_receipt)
        } else {
            getString(PciR.string.summary_title_label)
        }
    }

    /**
     * Turns the transaction's extra data into strings for ExtraDataItems.build. Every value must
     * convert through Gson's asString, and the map must be non-null, which the caller checks.
     */
    private fun extraDataMap(): HashMap<String, String> {
        val extraDataMap = HashMap<String, String>()
        for ((key, value) in transaction!!.transactionDetails.transactionCategoryAndExtraData.extraData!!) {
            extraDataMap[key] = value.asString
        }
        return extraDataMap
    }

    /**
     * Reloads the transaction only when the refresh flag is true and the transaction has a
     * non-zero spPaymTransId. A NullPointerException from the model or the transaction is caught
     * and only hides the loader.
     */
    override fun onResume() {
        super.onResume()
        if (ReceiptModels.getRefreshModel(requireActivity()).refreshRequested.value.value != null) {
            try {
                if (ReceiptModels.getRefreshModel(requireActivity()).refreshRequested.value.value!!) {
                    val loaderActivity = LoaderController.currentActivity()
                    loaderActivity?.runOnUiThread(ShowLoader(loaderActivity)) ?: Logger.error("Initialize loader calling initLoader() function in app's activity creation")
                    if (transaction!!.transactionPayment.spPaymTransId != 0) {
                        onResumeReload()
                        return
                    }
                }
            } catch (ignored: NullPointerException) {
                LoaderController.currentActivity()?.runOnUiThread(HideLoader)
                if (ignored.message != null) {
                    ignored.message
                }
            }
        }
    }

    /**
     * Fetches the transaction again by spPaymTransId; success goes to onTransactionLoaded and
     * failure to ReceiptLoadError.
     */
    fun onResumeReload() {
        ReceiptLoader().loadTransaction(
            transaction!!.transactionPayment.spPaymTransId.toLong(),
            ::onTransactionLoaded,
            ReceiptLoadError(this)
        )
    }

    /**
     * Replaces the transaction on both the fragment and the adapter, hides the loader, and
     * registers with ReceiptUpdater, logging any exception. It rebuilds the sections only while
     * the fragment is added.
     */
    fun onTransactionLoaded(receiptTx: Transaction) {
        transaction = receiptTx
        (listAdapter as ReceiptAdapter).transaction = receiptTx
        val loaderActivity = LoaderController.currentActivity()
        loaderActivity?.runOnUiThread(HideLoader)
        try {
            ReceiptUpdater.register(this)
        } catch (e: Exception) {
            Logger.error("ModifyCatManager : $logTag")
        }
        if (isAdded) {
            onResumeTracking()
        }
        (listAdapter as ReceiptAdapter).notifyDataSetChanged()
    }

    /**
     * Unregisters from ReceiptUpdater and sets the refresh flag back to false, so a later receipt
     * screen does not reload just because this one asked for a refresh.
     */
    override fun onDestroy() {
        ReceiptUpdater.unregister()
        ReceiptModels.getRefreshModel(requireActivity()).refreshRequested.value.value = false
        super.onDestroy()
    }

    /**
     * Message priority: errorBody.description, then errorBody.message, then error.toString(), then
     * the generic text. For example, with both arguments null the dialog shows the generic error
     * string.
     */
    fun onError(error: Any?, errorBody: ErrorResponse?) {
        val loaderActivity = LoaderController.currentActivity()
        loaderActivity?.runOnUiThread(HideLoader)
        val defaultMsg = getString(AppR.string.generic_error)
        val fallbackMessage = if (error != null) error.toString() else defaultMsg
        val errorMessage = if (errorBody != null) {
            if (errorBody.description != null) errorBody.description else errorBody.message
        } else {
            fallbackMessage
        }
        val title = getString(AppR.string.bottom_info_dark_alert_title)
        DialogHelper.show(this.activity, ErrorDialogConfig(title, errorMessage, IconType.NONE, 0, 5))
        // This is skipped if the retry button was never pressed.
        retryButton?.isEnabled = true
    }

    /**
     * Tries the product id first, then the service id, and skips any id equal to
     * PartnerIds.defaultId(). Returns null when neither finds a partner.
     */
    private fun findPartnerByProduct(): Partner? {
        val productId = transaction!!.transactionPayment.productId.toString()
        val serviceId = transaction!!.transactionPaymentDetails.serviceId.toString()
        if (productId != PartnerIds.defaultId()) {
            val partner = PartnerRegistry.Instance.getByProduct(productId)
            if (partner != null) {
                return partner
            }
        }
        if (serviceId != PartnerIds.defaultId()) {
            val partner = PartnerRegistry.Instance.getByService(serviceId)
            if (partner != null) {
                return partner
            }
        }
        return null
    }

    /**
     * Uses the opposite order to findPartnerByProduct: service first, then product. It also skips
     * a partner that has no imagePath, so a service partner without an image lets a product
     * partner's image through.
     */
    private fun findImagePath(): String? {
        val productId = transaction!!.transactionPayment.productId.toString()
        val serviceId = transaction!!.transactionPaymentDetails.serviceId.toString()
        if (serviceId != PartnerIds.defaultId()) {
            val partner = PartnerRegistry.Instance.getByService(serviceId)
            if (partner != null && partner.imagePath != null) {
                return partner.imagePath
            }
        }
        if (productId != PartnerIds.defaultId()) {
            val partnerByProduct = PartnerRegistry.Instance.getByProduct(productId)
            if (partnerByProduct != null && partnerByProduct.imagePath != null) {
                return partnerByProduct.imagePath
            }
        }
        return null
    }

    /**
     * Adds a type row only when the partner's registry entry has a sub-product matching
     * productCode whose rechargeType is "special". If there is no partner or no loaded
     * partnersList, it adds nothing.
     */
    private fun addSpecialType(itemsList: ArrayList<SummaryItem>) {
        val partner = transaction!!.partner ?: return
        val registry = PartnerRegistry.Instance
        val productKey = partner.id
        val productCode = transaction!!.transactionPaymentDetails.productCode.toString()
        var subProduct: ProductInfo? = null
        if (registry.partnersList != null) {
            val partnerBase = registry.getById(productKey)
            if (partnerBase?.subProductList != null) {
                val found = PartnerRegistry.findSubProduct(partnerBase, productCode)
                if (found != null) {
                    subProduct = found
                }
            }
        }
        if (subProduct != null && subProduct.rechargeType != null && subProduct.rechargeType == "special") {
            itemsList.add(SummaryItem(getString(AppR.string.summary_type), subProduct.name))
        }
    }

    /**
     * Non-canceled receipts list the net amount, the combined fees, an optional promo fee note and
     * the total. A canceled one lists only the total, under the canceled label.
     */
    private fun addTotals(itemsList: ArrayList<SummaryItem>) {
        if (transaction!!.transactionPayment.status != "CANCELED") {
            itemsList.add(SummaryItem("", ""))
            val labelImporto = getString(AppR.string.summary_importo)
            val breakdown = transaction!!.transactionDetailAmounts
            // The net amount is the total minus the three fee parts. For example, amount 52 with
            // ixmetorAmount 1, officeAmount 0.5 and commission 0.5 shows 50 as the amount, 2 as
            // the commission and 52 as the total, all in Italian currency format.
            val vtp = breakdown.amount - (breakdown.ixmetorAmount + breakdown.officeAmount + breakdown.commission)
            var pricing = NumberFormat.getCurrencyInstance(Locale.ITALY).format(vtp.toDouble())
            itemsList.add(SummaryItem(labelImporto, pricing))
            val labelCommissione = getString(PciR.string.summary_commissione)
            val totalCommissione = breakdown.ixmetorAmount + breakdown.officeAmount + breakdown.commission
            pricing = NumberFormat.getCurrencyInstance(Locale.ITALY).format(totalCommissione.toDouble())
            itemsList.add(SummaryItem(labelCommissione, pricing))
            // The partner is looked up by service id first, then by product id, and a zero id
            // skips its lookup. With no partner, businessArea defaults to "pagamenti".
            var partnerForSummary: Partner? = if (transaction!!.transactionPaymentDetails.serviceId != 0)
                PartnerRegistry.Instance.getByService(transaction!!.transactionPaymentDetails.serviceId.toString())
            else
                null
            if (transaction!!.transactionPayment.productId != 0 && partnerForSummary == null) {
                partnerForSummary = PartnerRegistry.Instance.getByProduct(transaction!!.transactionPayment.productId.toString())
            }
            val businessArea = partnerForSummary?.businessArea ?: "pagamenti"
            // The fee note needs both the current time (inPromoPeriod) and the transaction date to
            // fall inside the same inclusive window.
            if (businessArea.equals("pagamenti", ignoreCase = true) && inPromoPeriod) {
                val promoTimeInMillis = transaction!!.transactionPaymentDetails.transactionDate
                val endPromo = Calendar.getInstance()
                val startPromo = Calendar.getInstance()
                endPromo.set(2019, Calendar.FEBRUARY, 8, 23, 59, 59)
                startPromo.set(2019, Calendar.JANUARY, 8, 0, 1)
                if (promoTimeInMillis >= startPromo.timeInMillis && promoTimeInMillis <= endPromo.timeInMillis) {
                    itemsList.add(SummaryItem(getString(AppR.string.bill_preview_fees)))
                }
            }
            val totalLabel = getString(PciR.string.summary_total_label)
            pricing = NumberFormat.getCurrencyInstance(Locale.ITALY).format(transaction!!.transactionDetailAmounts.amount.toDouble())
            itemsList.add(SummaryItem(totalLabel, pricing))
        } else {
            // A canceled receipt skips the blank spacer and the fee breakdown, and shows the full
            // amount once.
            val cancelledLabel = getString(AppR.string.summary_total_canceled_label)
            val pricing = NumberFormat.getCurrencyInstance(Locale.ITALY).format(transaction!!.transactionDetailAmounts.amount.toDouble())
            itemsList.add(SummaryItem(cancelledLabel, pricing))
        }
    }

    /**
     * Adds at most one new-tid row, for the first extraData key that equals "cancelTid" after
     * trimming, and only for canceled transactions. A null extraData map returns at once.
     */
    private fun addNewTid(itemsList: ArrayList<SummaryItem>) {
        for ((key, value) in (transaction!!.transactionDetails.transactionCategoryAndExtraData.extraData ?: return)) {
            if (key.trim() == "cancelTid" && transaction!!.transactionPayment.status == "CANCELED") {
                itemsList.add(SummaryItem(getString(AppR.string.summary_new_tid), value.asString))
                break
            }
        }
    }

    /**
     * Clears any stored payment error or failure value. Observers attached later then see null
     * instead of the earlier error as if it were new.
     */
    fun onUiUpdate() {
        val errorModel = paymentViewModel
        if (errorModel != null && errorModel.paymentError.value != null) {
            paymentViewModel!!.paymentError.value = null
        }
        val failureModel = paymentViewModel
        if (failureModel != null && failureModel.paymentFailure.value != null) {
            paymentViewModel!!.paymentFailure.value = null
        }
    }

    /**
     * Hides the loader and shows a dialog. A description containing "timeout" or "connection",
     * case-sensitive, gives the no-internet text; any other, empty or missing description gives
     * the generic error. Stored errors are then cleared through onUiUpdate.
     */
    fun onProxyError(error: ProxyError?) {
        val loaderActivity = LoaderController.currentActivity()
        loaderActivity?.runOnUiThread(HideLoader)
        if (error != null && error.description != null && !error.description!!.isEmpty()) {
            if (error.description!!.contains("timeout") || error.description!!.contains("connection")) {
                val title = getString(AppR.string.bottom_info_dark_alert_title)
                DialogHelper.show(this.activity, ErrorDialogConfig(title, getString(BaseR.string.no_internet_conection), IconType.RED_X, 0, 5))
            } else {
                val title = getString(AppR.string.bottom_info_dark_alert_title)
                DialogHelper.show(this.activity, ErrorDialogConfig(title, getString(AppR.string.generic_error), IconType.RED_X, 0, 5))
            }
        } else {
            val title = getString(AppR.string.bottom_info_dark_alert_title)
            DialogHelper.show(this.activity, ErrorDialogConfig(title, getString(AppR.string.generic_error), IconType.RED_X, 0, 5))
        }
        onUiUpdate()
    }

    /**
     * Builds the adapter from the fields onCreate set, so it must run after onCreate, and keeps it
     * in adapter for the section-building code. A missing status response passes a null message.
     */
    override fun createAdapter(): SectionList.Adapter {
        val statusResponse = this.statusResponse
        val message = statusResponse?.message
        return ReceiptAdapter(requireActivity(), this, isOffline, isFromTransactionList, transaction, message)
            .also { adapter = it }
    }

    override fun showsToolbarSearch(): Boolean = false

    override fun showsBackButton(): Boolean = true

    override fun showsCloseButton(): Boolean = false

    /**
     * One receipt block: a layout resource id and its rows. Rows are null only for the header and
     * footer of a receipt without a transaction.
     */
    internal class ReceiptSection(val layout: Int, val items: ArrayList<SummaryItem>?)

    companion object {

        // Callback that does nothing
        @JvmStatic
        fun noOp() {
        }

        /**
         * A zero timestamp gives an empty string, so missing dates show as blank rather than as
         * the epoch. Other values are formatted with Italian locale names in the device's default
         * time zone.
         */
        private fun formatDate(timestamp: Long, includeTime: Boolean): String {
            if (timestamp == 0L) return ""
            val pattern = if (includeTime) "dd/MM/yyyy - HH:mm" else "dd/MM/yyyy"
            val dateFormat = SimpleDateFormat(pattern, Locale.ITALIAN)
            val date = Date(timestamp)
            return dateFormat.format(date)
        }

        /**
         * Dismiss callback for the add-favourite dialog, which leaves the loader as it is.
         */
        @JvmStatic
        fun dismissDialog(dialog: BottomSheetDialog) {
            dialog.dismiss()
        }

        /**
         * Dismiss callback for the remove-favourite dialog: it hides the loader first, then closes
         * the sheet.
         */
        @JvmStatic
        fun hideLoaderAndDismiss(dialog: BottomSheetDialog) {
            val loaderActivity = LoaderController.currentActivity()
            loaderActivity?.runOnUiThread(HideLoader)
            dialog.dismiss()
        }
    }
}
