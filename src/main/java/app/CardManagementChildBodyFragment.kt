/*
 * Renders one card-management page body and picks its sections from several inputs: the user card
 * type, the first card's status in UserSession, the banner slot's status name and whether an order
 * delivery was given. newInstance fills the fields, and onViewCreated then builds the view model,
 * controller and per-type content before calling showSection. onPageSelected later calls
 * showSection again for the chosen page. Each view lookup goes through a per-id cache that
 * onDestroyView empties. The helper methods only switch containers between VISIBLE and GONE, or
 * dim and disable the recharge and transfer controls.
 */
package app

import o.AnalyticsManager
import o.ThreatReporter
import o.CheckReport
import o.RuntimeChecks
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import o.ClickUtils.Companion.clickWithDebounce
import o.OnboardingStatus
import o.UserSession
import o.TransactionCategoryViewModel
import app.Card.CardStatus
import com.ixmetor.albelor.R
import it.albelor.base.controllers.LoaderController
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.Locale

class CardManagementChildBodyFragment : Fragment(R.layout.fragment_sp_card_management_child_body),
    CardPageListener {

    /**
     * Set only by newInstance and not kept in any Bundle. A fragment instance built another way
     * has these as null, and its lateinit userCardType is unset, so onViewCreated would throw when
     * it reads it.
     */
    private var bannerSlot: BannerSlot? = null
    private var orderDelivery: OrderDelivery? = null
    private var basicMessageSlot: BasicMessageSlot? = null


    private lateinit var userCardType: UserCardType
    /**
     * viewModel, transactionCategoryVM and controller are assigned in onViewCreated. Every other
     * method that reads them must run after that.
     */
    private lateinit var viewModel: CardManagementViewModel
    private lateinit var transactionCategoryVM: TransactionCategoryViewModel
    private lateinit var controller: CardManagementController


    /**
     * Created lazily on first lookup. It maps a view id to the view found for it, and it may hold
     * null for an id that was not found, which causes a fresh lookup next time.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Keeps the last page given to onPageSelected, so a recreated view on the same instance shows
     * the same section.
     */
    private var selectedPosition = 0

    companion object {

        @JvmStatic
        fun newInstance(
            userCardType: UserCardType,
            bannerSlot: BannerSlot?,
            orderDelivery: OrderDelivery?,
            readNWCardFeaturesFlusso: BasicMessageSlot?
        ): CardManagementChildBodyFragment {

            val fragment = CardManagementChildBodyFragment()
            fragment.userCardType = userCardType
            fragment.bannerSlot = bannerSlot
            fragment.orderDelivery = orderDelivery
            fragment.basicMessageSlot = readNWCardFeaturesFlusso

            return fragment
        }

        @JvmStatic
        fun firstBlockCode(fragment: CardManagementChildBodyFragment): String? {
            // Gives null when the slot is null, has no blocks, or has an empty block list.
            // Otherwise it gives the first block's code, and later blocks are ignored.
            return fragment.basicMessageSlot?.blocks?.takeIf { it.isNotEmpty() }?.get(0)?.code
        }

        @JvmStatic
        fun removeReversals(transactions: ArrayList<Transaction>): ArrayList<Transaction> {
            // Returns a new list and leaves the input unchanged. The comparison ignores case, so
            // types PURCHASE, Reversal, REVERSAL give just PURCHASE. The cast to ArrayList depends
            // on filterNot building its result as an ArrayList.
            return transactions.filterNot { it.type.equals("REVERSAL", ignoreCase = true) } as ArrayList<Transaction>
        }

        @JvmStatic
        fun shareIban(fragment: CardManagementChildBodyFragment) {
            // Shares only the first card's IBAN. If there are no cards or no IBAN, the method
            // returns before the probe runs and nothing is shared.
            val cardIban = UserSession.instance.cardsInfo?.getCards()?.firstOrNull()?.cardIban ?: return
            val controller = fragment.controller

            // Reports a mismatch detected by the trace probe.
            val snapshot = RuntimeChecks.checkStack(cardIban.length, 0)
            val expected = snapshot.expected()
            val actual = snapshot.actual()
            if (actual != expected) {
                val details = ArrayList<String>()
                details.add(snapshot.source())
                details.add(snapshot.caller())
                details.add(snapshot.callee())
                details.add(snapshot.signature())
                details.add(snapshot.location())
                details.add(snapshot.trace())
                val report = CheckReport(actual, expected, 1, details)
                // The upper 32 bits of report.code move into the low bits, and bit 32 is set. For
                // example, a code of 0x500000000 gives 0x100000005.
                val flags = (report.code shr 32) or 0x100000000L
                ThreatReporter.getInstance().report(374684782, flags, report.payload, null)
            }

            // Sharing goes ahead whether or not a mismatch was reported. The same formatted
            // message is both the shared text and the chooser title.
            val intent = Intent("android.intent.action.SEND")
            val message = controller.activity.getString(R.string.share_iban_message, cardIban)
            intent.type = "text/plain"
            intent.putExtra("android.intent.extra.TEXT", message)
            controller.activity.startActivity(Intent.createChooser(intent, message))
        }

        @JvmStatic
        fun assignCategories(
            fragment: CardManagementChildBodyFragment,
            transactions: ArrayList<Transaction>
        ): ArrayList<Transaction> {
            // Both LiveData values are read once, before the loop. The transactions are changed in
            // place and the same list is returned.
            val categories = fragment.transactionCategoryVM.categories.value
            val reasonCodeCategories = fragment.transactionCategoryVM.reasonCodeCategories.value
            for (transaction in transactions) {
                // Transactions with source "O" have no reason and are matched by reason code.
                if (transaction.reason == null && transaction.source == "O") {
                    if (reasonCodeCategories != null) {
                        val reasonCode = transaction.reasonCode
                        if (reasonCode != null) {
                            // A reason code with no match sets category to null, replacing any
                            // earlier value. When the reason-code list itself is null, category is
                            // left as it was.
                            transaction.category = reasonCodeCategories
                                .firstOrNull { reasonCode == it.reasonCode }
                                ?.transactionCategory
                        }
                    }
                    // A source-O transaction with no reason never falls through to reason
                    // matching, even when no reason-code list is loaded.
                    continue
                }
                if (categories != null) {
                    val reason = transaction.reason
                    if (reason != null) {
                        // A category matches only when all four fields (code, operation, channel,
                        // procedure) are equal. The first match in list order wins, and no match
                        // sets category to null.
                        transaction.category = categories.firstOrNull {
                            reason.code == it.code &&
                                reason.operation == it.operation &&
                                reason.channel == it.channel &&
                                reason.procedure == it.procedure
                        }?.transactionCategory
                    }
                }
            }
            return transactions
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the fragment has no activity, setup stops here and every lateinit field stays unset.
        val context = activity ?: return

        viewModel = CardManagementViewModelProvider.get(
            context
        ).apply {
            content.value = AppViewModels.getContentViewModel(context)
            transactionCategoryVM = AppViewModels.getTransactionCategoryViewModel(context)
        }
        // The observer is registered before controller is assigned. LiveData delivers only after
        // the view lifecycle reaches STARTED, which is after this method returns, so by then the
        // lambda can read controller.
        viewModel.transactions.observe(
            viewLifecycleOwner
        ) {
            // Reversals are removed before categories are assigned, so removed entries are never
            // categorised.
            controller.showLastTransactions(assignCategories(this, removeReversals(it)))
        }
        controller = CardManagementController(
            context as Activity,
            userCardType,
            viewLifecycleOwner,
            viewModel
        )
        // This fills section content only, and showSection decides which section is visible.
        // USER_WD_NEW_CO_AVAILABLE gets only the dedicated-website content, with no transaction
        // load. Any other type fills nothing.
        when (userCardType) {
            UserCardType.USER_NEW_CO -> showNewCard()
            UserCardType.USER_WD_NEW_CO -> {
                showNewCard()
                showDedicatedWebsiteInfo()
            }

            UserCardType.USER_WD_OBD_BLOCKED -> showDedicatedWebsiteInfo()
            UserCardType.USER_NO_CARD -> showNoCardLayout()
            UserCardType.USER_WD_NEW_CO_AVAILABLE -> showDedicatedWebsiteInfo()
            UserCardType.USER_WD -> {
                showDedicatedWebsiteInfo()
                showNoCardLayout()
            }
            else ->{}
        }
        showSection(selectedPosition)
    }

    /**
     * Rows are added without clearing the container first, so each call adds one row per features
     * string to what is already there.
     */
    private fun showNoCardLayout() {
        val listedFeaturesContainer =
            findCachedViewById(R.id.albeLorNwCardListedFeaturesItemsListContainer) as LinearLayout

        val featuresList = controller.viewModel.content.value
            ?.nwFeaturesInfo?.value?.list ?: emptyList()

        featuresList.forEach {

            LayoutInflater.from(controller.activity)
                .inflate(
                    R.layout.row_ixmetor_pay_card_management_card_nw_features_info_item,
                    listedFeaturesContainer,
                    false
                ).apply {
                    findViewById<TextView>(R.id.cellValue).apply {
                        text = it
                    }
                }.apply {
                listedFeaturesContainer.addView(this)
            }
        }
        // Tab runs are removed, and each "<p" followed by one or more ">" is removed. Each "</p>"
        // becomes two line breaks before HtmlHelper parses the text, and only the plain string of
        // the result is shown.
        viewModel.content.value?.nwFeaturesInfo?.value?.message?.let { message ->
            (findCachedViewById(R.id.albeLorCardManagementPrivacyPolicy) as TextView).text =
                HtmlHelper.fromHtml(
                    message.replace(Regex("\\t+"), "")
                        .replace(Regex("<p>+"), "")
                        .replace("</p>", "<br /><br />", false)
                ).toString()
        }
        (findCachedViewById(R.id.albeLorNwCardListedFeaturesActionButton) as Button).text =
            viewModel.content.value?.nwFeaturesInfo?.value?.ctaValue
        (findCachedViewById(R.id.albeLorNwCardListedFeaturesActionButton) as Button).setOnClickListener {
            // orderDelivery may be null here. It is passed on to the controller as it is.
            controller.requestNewCard(orderDelivery)
        }

        (findCachedViewById(R.id.os_delivery_tc) as TextView).setOnClickListener {
            controller.openDeliveryTermsAndConditions()
        }
    }


    /**
     * Card actions are updated before the transaction request is started and the click listeners
     * are attached.
     */
    private fun showNewCard() {
        updateCardActions()

        val repository = controller.repository
        val formatter: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val toDate = formatter.format(Date())
        // The transactions are loaded from the card purchase date up to today.
        val fromDate = UserSession.instance.cardsInfo?.getCurrentCard()?.cardPurchaseDate?.let { purchaseDate ->
            try {
                // The purchase date arrives as dd/MM/yyyy and is reformatted as yyyy-MM-dd to
                // match toDate. A missing or unparseable date gives an empty fromDate.
                SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).parse(purchaseDate)
                    ?.let { formatter.format(it) }
            } catch (e: ParseException) {
                ""
            }
        } ?: ""
        // An empty card id is still sent when the session has none. The result or error goes to
        // the controller's repository callbacks.
        val cardId = UserSession.instance.cardsInfo?.getCardId() ?: ""
        TransactionsService().getTransactions(
            TransactionsRequest(cardId, fromDate, toDate, type = "T"),
            { repository.onTransactionsLoaded(it) },
            { repository.onTransactionsError(it) }
        )

        (findCachedViewById(R.id.shareIban) as ImageView?)?.clickWithDebounce(600L) {
            shareIban(this)
        }
        (findCachedViewById(R.id.rechargeBtn) as TextView?)?.setOnClickListener {
            AnalyticsManager.instance.tracker.trackEvent(
                AnalyticsEvent.STORE_LOCATOR_CARD,
                mutableMapOf(AnalyticsParam.VALUE.name to AnalyticsLabels.Card.Action.RECHARGE.label)
            )
            // finishCurrent = false keeps this screen on the back stack under the recharge screen.
            Navigator.getInstance(requireActivity()).navigateToRecharge(finishCurrent = false)
        }
        (findCachedViewById(R.id.seeAllBtn) as TextView?)?.setOnClickListener {
            val navigator = Navigator.getInstance(requireActivity())
            val listData = TransactionsListData(requireActivity())
            // The tap does nothing unless the navigator reports the CARD_TRANSACTIONS_LIST route
            // as enabled.
            if (navigator.isEnabled(NavigationRoute.CARD_TRANSACTIONS_LIST)) {
                navigator.navigate(NavigationRoute.CARD_TRANSACTIONS_LIST_CARD_M, listData)
            }
        }
    }

    private fun showDedicatedWebsiteInfo() {
        (findCachedViewById(R.id.albeLorCardDedicatedWebsiteInfoTitle) as TextView).text =
            controller.viewModel.content.value?.dedicatedWebsiteInfo?.value?.subtitle

        val infoContainer =
            findCachedViewById(R.id.albeLorCardDedicatedWebsiteInfoContainer) as LinearLayout
        val infoList = controller.viewModel.content.value
            ?.dedicatedWebsiteInfo?.value?.list ?: emptyList()
        // The container is cleared first, so calling this again does not duplicate rows.
        infoContainer.removeAllViews()
        try {
            infoList.forEach {
                val row = LayoutInflater.from(controller.activity)
                    .inflate(
                        R.layout.row_ixmetor_pay_card_management_dedicated_website_info_item,
                        infoContainer,
                        false
                    ) as? TextView
                row?.text = it
                infoContainer.addView(row)
            }
        } catch (e: ClassCastException) {
            // An item that is not text stops filling the list.
        }

        (findCachedViewById(R.id.albeLorCardDedicatedWebsiteInfoContainerActionButton) as Button).setOnClickListener {
            val controller = controller
            // The loader is shown before the request starts. The loaded result goes to the
            // controller's onAppCommunicationLoaded.
            LoaderController.showLoader()
            controller.repository.loadAppCommunication { controller.onAppCommunicationLoaded(it) }
        }
    }

    private fun showServiceError() {
        (findCachedViewById(
            R.id.service_error_view
        ))?.visibility = View.VISIBLE
        (findCachedViewById(R.id.refresh_page_btn) as? Button)?.setOnClickListener {
            val controller = controller
            // A refresh is sent only when the session has at least one card and a user. Otherwise
            // the tap does nothing and no loader appears.
            if (UserSession.instance.cardsInfo?.getCards()?.firstOrNull() != null) {
                val repository = controller.repository
                UserSession.instance.user?.let { user ->
                    LoaderController.showLoader()
                    CardService().getCardsInfo(
                        user.id,
                        null,
                        { repository.onCardsInfoLoaded() },
                        { repository.onCardsInfoError(it) }
                    )
                }
            }
        }
    }

    /**
     * This hides the three content containers and the error view, then shows the card banner
     * container. A caller that wants the error view must show it after this.
     */
    private fun showCardBanner() {
        (findCachedViewById(R.id.albeLorCardDedicatedWebsiteInfoMainContainer))?.visibility =
            View.GONE
        (findCachedViewById(R.id.albeLorNwCardListedFeaturesMainContainer))?.visibility =
            View.GONE

        (findCachedViewById(R.id.newSpCardContainer))?.visibility = View.GONE

        (findCachedViewById(R.id.service_error_view))?.visibility =
            View.GONE
        (findCachedViewById(R.id.cardBannerContainer))?.visibility =
            View.VISIBLE
    }

    private fun showBottomBanner() {
        activity
            ?.let {
                setUpBanner(it)
                // The bottom banner container is looked up on the activity, not through the
                // fragment's view cache. setUpBanner runs first, so its dimming is already applied
                // before the handler shows the banner.
                CardBannerHandler(
                    it,
                    hashMapOf(
                        BannerComponent.HANDLE_CARDS_BANNER_CONTAINER to
                            it.findViewById<FrameLayout>(R.id.bottom_banner_view)
                    )
                ).show()
            }
    }

    /**
     * Example paths: a work-in-progress card shows the message and disables recharge. Documents KO
     * do the same. Documents not KO with onboarding CARD_AVAILABLE also disable transfer. An
     * ASSIGNED status with first block CODE_001 disables only transfer. A LOCKEDPC_TMP, LOCKEDP or
     * LOCKED status with CODE_001 disables only recharge. Every step only disables views or sets
     * text, so the method can run more than once, as it does from both showNewCard and
     * setUpBanner.
     */
    private fun updateCardActions() {
        val cardStatus = UserSession.instance.cardsInfo?.getCards()?.firstOrNull()?.cardStatus
        if (cardStatus != null && cardStatus.toInt() == NcpStatus.NCP_WORK_IN_PROGRESS.value) {
            showIbanMessage(getIbanDisclaimerMessage())
            disableRecharge()
        } else if (CardBannerHandler.getDocumentsStatus(UserSession.instance.cardsInfo?.getCards()?.firstOrNull())
            != CardBannerHandler.DocumentsStatus.DOCUMENTS_KO
        ) {
            if (UserSession.instance.cardsInfo?.onboardingStatus == OnboardingStatus.CARD_AVAILABLE) {
                showIbanMessage(getIbanDisclaimerMessage())
                disableRecharge()
                disableTransfer()
            } else {
                val statusName = bannerSlot?.statusName
                if (statusName != CardStatus.LOCKEDPC_TMP.name &&
                    statusName != CardStatus.LOCKEDP.name &&
                    statusName != CardStatus.LOCKED.name
                ) {
                    if (statusName == CardStatus.ASSIGNED.name &&
                        hasFirstBlockCode(MessageCode.CODE_001)
                    ) {
                        disableTransfer()
                    }
                } else if (hasFirstBlockCode(MessageCode.CODE_001)) {
                    disableRecharge()
                }
            }
        } else {
            showIbanMessage(getIbanDisclaimerMessage())
            disableRecharge()
        }
        // The transfer listeners are attached in every branch. A view disabled by disableTransfer
        // does not fire its click listener.
        activity?.let { fragmentActivity ->
            val currentActivity: Activity = fragmentActivity
            findCachedViewById(R.id.transfer_view)?.setOnClickListener {
                CardActionsNavigator.openTransfer(currentActivity, firstBlockCode(this))
            }
            findCachedViewById(R.id.banner_transfer_view)?.setOnClickListener {
                CardActionsNavigator.openTransfer(currentActivity, firstBlockCode(this))
            }
        }
    }

    /**
     * The checks follow the same order as updateCardActions. Work in progress is tested first,
     * then CARD_AVAILABLE, and any other case falls back to the documents-KO text.
     */
    private fun getIbanDisclaimerMessage(): String {
        val cardStatus = UserSession.instance.cardsInfo?.getCards()?.firstOrNull()?.cardStatus
        if (cardStatus != null && cardStatus.toInt() == NcpStatus.NCP_WORK_IN_PROGRESS.value) {
            return getString(R.string.card_wip_iban_message)
        }
        return if (UserSession.instance.cardsInfo?.onboardingStatus == OnboardingStatus.CARD_AVAILABLE) {
            getString(R.string.obd_card_disabled_disclaimer_message)
        } else {
            getString(R.string.doc_ko_disclaimer_message)
        }
    }

    private fun hasFirstBlockCode(code: MessageCode): Boolean {
        val blocks = basicMessageSlot?.blocks
        // Only the first block is compared. Missing or empty blocks give false.
        return blocks != null && blocks.size > 0 && blocks[0].code == code.value
    }

    /**
     * The probe runs on every call, including cache hits, before the cache is read.
     */
    fun findCachedViewById(viewRes: Int): View? {
        // Reports a mismatch detected by the trace probe.
        val snapshot = RuntimeChecks.checkStack(viewRes, 0)
        val expected = snapshot.expected()
        val actual = snapshot.actual()
        if (actual != expected) {
            val details = ArrayList<String>()
            details.add(snapshot.source())
            details.add(snapshot.caller())
            details.add(snapshot.callee())
            details.add(snapshot.signature())
            details.add(snapshot.location())
            details.add(snapshot.trace())
            val report = CheckReport(actual, expected, 1, details)
            val flags = (report.code shr 32) or 0x100000000L
            ThreatReporter.getInstance().report(833177964, flags, report.payload, null)
        }

        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![viewRes]
        if (view == null) {
            // Before the view exists, the method returns null without caching anything, so a later
            // call looks the id up again.
            val root = getView() ?: return null
            view = root.findViewById(viewRes)
            viewCache!![viewRes] = view
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The map is emptied so a recreated view hierarchy is searched again. Otherwise views from
        // the destroyed hierarchy would be returned.
        viewCache?.clear()
    }

    override fun onPageSelected(position: Int) {
        // Reports a mismatch detected by the trace probe.
        val snapshot = RuntimeChecks.checkStack(position, 0)
        val expected = snapshot.expected()
        val actual = snapshot.actual()
        if (actual != expected) {
            val details = ArrayList<String>()
            details.add(snapshot.source())
            details.add(snapshot.caller())
            details.add(snapshot.callee())
            details.add(snapshot.signature())
            details.add(snapshot.location())
            details.add(snapshot.trace())
            val report = CheckReport(actual, expected, 1, details)
            val flags = (report.code shr 32) or 0x100000000L
            ThreatReporter.getInstance().report(131859832, flags, report.payload, null)
        }
        // The position is stored before the section is shown, so a later onViewCreated restores
        // it.
        selectedPosition = position
        showSection(position)
    }

    private fun showSection(position: Int) {
        // For the three new-card types, any page other than 0 shows the dedicated-website
        // container. Example on page 0: a card whose status is not NCP_BLOCKED, status name
        // ACTIVATED and a non-null orderDelivery shows newSpCardContainer with the IBAN.
        when (userCardType) {
            UserCardType.USER_WD_NEW_CO,
            UserCardType.USER_WD_NEW_CO_AVAILABLE,
            UserCardType.USER_NEW_CO -> {
                if (position != 0) {
                    showDedicatedWebsiteContainer()
                    return
                }
                val card = UserSession.instance.cardsInfo?.getCards()?.firstOrNull()
                if (card != null) {
                    val cardStatus = card.cardStatus
                    if (cardStatus != null && cardStatus.toInt() == NcpStatus.NCP_BLOCKED.value) {
                        if (orderDelivery != null) {
                            showCardBanner()
                            showBottomBanner()
                        } else {
                            showBannerWithServiceError()
                        }
                        return
                    }
                    val statusName = bannerSlot?.statusName
                    if (statusName == null) {
                        showBannerWithServiceError()
                        return
                    }
                    // statusName must be the exact name of a CardStatus constant. Enum valueOf
                    // throws IllegalArgumentException for any other string.
                    if (CardStatus.valueOf(statusName) != CardStatus.ACTIVATED) {
                        if (orderDelivery != null) {
                            showCardBanner()
                            showBottomBanner()
                        } else {
                            showBannerWithServiceError()
                        }
                        return
                    }
                    // An activated card still falls back to the error banner when no order
                    // delivery was given.
                    if (orderDelivery == null) {
                        showBannerWithServiceError()
                        return
                    }
                    findCachedViewById(R.id.newSpCardContainer)?.visibility =
                        View.VISIBLE
                    findCachedViewById(R.id.albeLorCardDedicatedWebsiteInfoMainContainer)?.visibility =
                        View.GONE
                    findCachedViewById(R.id.albeLorNwCardListedFeaturesMainContainer)?.visibility =
                        View.GONE
                    findCachedViewById(R.id.cardBannerContainer)?.visibility =
                        View.GONE
                    (findCachedViewById(R.id.ibanValue) as TextView?)?.text =
                        UserSession.instance.cardsInfo?.getCards()?.firstOrNull()?.cardIban
                    return
                }
                // With no card in the session, the banner appears only for CARD_AVAILABLE.
                // Otherwise every container keeps its current visibility.
                if (UserSession.instance.cardsInfo?.onboardingStatus == OnboardingStatus.CARD_AVAILABLE) {
                    showCardBanner()
                    showBottomBanner()
                }
            }

            UserCardType.USER_WD,
            UserCardType.USER_WD_OBD_BLOCKED -> {
                LoaderController.hideLoader()
                // Page 0 shows the dedicated-website info, and any other page shows the features
                // list.
                if (position == 0) showDedicatedWebsiteContainer() else showNwFeaturesContainer()
            }

            UserCardType.USER_NO_CARD -> {
                LoaderController.hideLoader()
                // USER_NO_CARD shows the features list on every page.
                showNwFeaturesContainer()
            }

            else -> Unit
        }
    }

    /**
     * This and showDedicatedWebsiteContainer keep exactly one of the four content containers
     * visible, and neither touches service_error_view.
     */
    private fun showNwFeaturesContainer() {
        findCachedViewById(R.id.albeLorNwCardListedFeaturesMainContainer)?.visibility =
            View.VISIBLE
        findCachedViewById(R.id.albeLorCardDedicatedWebsiteInfoMainContainer)?.visibility =
            View.GONE
        findCachedViewById(R.id.newSpCardContainer)?.visibility =
            View.GONE
        findCachedViewById(R.id.cardBannerContainer)?.visibility =
            View.GONE
    }

    private fun showDedicatedWebsiteContainer() {
        findCachedViewById(R.id.albeLorCardDedicatedWebsiteInfoMainContainer)?.visibility =
            View.VISIBLE
        findCachedViewById(R.id.albeLorNwCardListedFeaturesMainContainer)?.visibility =
            View.GONE
        findCachedViewById(R.id.newSpCardContainer)?.visibility =
            View.GONE

        findCachedViewById(R.id.cardBannerContainer)?.visibility =
            View.GONE
    }


    private fun showBannerWithServiceError() {
        activity?.let {
            setUpBanner(it as Activity)

        }
        // showCardBanner hides service_error_view, so showServiceError must come after it for the
        // error to stay visible.
        showCardBanner()
        showServiceError()
    }

    private fun setUpBanner(activity: Activity) {
        val statusName = bannerSlot?.statusName
        if (statusName != null) {
            val cardStatus = CardStatus.valueOf(statusName)
            val ncpStatus = UserSession.instance.cardsInfo?.getCards()?.firstOrNull()?.cardStatus
            val isBlocked = ncpStatus != null && ncpStatus.toInt() == NcpStatus.NCP_BLOCKED.value
            // Recharge is dimmed here for LOCKEDPC_TMP, LOCKEDC_TMP, LOCKEDP or an NCP_BLOCKED
            // card. This set differs from the locked statuses checked in updateCardActions.
            if (isBlocked ||
                cardStatus == CardStatus.LOCKEDPC_TMP ||
                cardStatus == CardStatus.LOCKEDC_TMP ||
                cardStatus == CardStatus.LOCKEDP
            ) {
                activity.findViewById<TextView>(R.id.bannerRechargeBtn)?.isEnabled = false
                activity.findViewById<TextView>(R.id.bannerRechargeBtn)?.alpha = 0.5f
                activity.findViewById<ImageView>(R.id.bannerRechargeImageBtn)?.alpha = 0.5f
            }
        }
        // The listener is attached even when the button was disabled above. A disabled view does
        // not deliver the click.
        activity.findViewById<TextView>(R.id.bannerRechargeBtn).setOnClickListener {
            CardActionsNavigator.openRecharge(activity)
        }
        (findCachedViewById(R.id.bannerIbanValue) as TextView?)?.text =
            UserSession.instance.cardsInfo?.getCards()?.firstOrNull()?.cardIban
        activity.findViewById<ImageView>(R.id.bannerShareIban)?.clickWithDebounce(600L) {
            shareIban(this)
        }
        // This runs last, so its disabling applies on top of the banner setup above.
        updateCardActions()
    }

    /**
     * Both the card and balance IBAN groups are swapped for the same message text, even though the
     * parameter is named code.
     */
    private fun showIbanMessage(code: String) {
        findCachedViewById(R.id.ibanGroup)?.visibility = View.GONE
        (findCachedViewById(R.id.ibanDocumentsKoMessageTv) as? TextView)?.text = code
        findCachedViewById(R.id.ibanDocumentsKoMessageTv)?.visibility = View.VISIBLE

        findCachedViewById(R.id.balanceIbanGroup)?.visibility = View.GONE
        (findCachedViewById(R.id.balanceIbanDocumentsKoMessageTv) as? TextView)?.text = code
        findCachedViewById(R.id.balanceIbanDocumentsKoMessageTv)?.visibility = View.VISIBLE
    }

    /**
     * Every one of these views must be in the current hierarchy. A missing one makes its non-null
     * cast throw.
     */
    private fun disableRecharge() {
        (findCachedViewById(R.id.bannerRechargeImageBtn) as ImageView).alpha = 0.5f
        (findCachedViewById(R.id.bannerRechargeBtn) as TextView).alpha = 0.5f
        (findCachedViewById(R.id.bannerRechargeBtn) as TextView).isEnabled = false

        (findCachedViewById(R.id.rechargeImageBtn) as ImageView).alpha = 0.5f
        (findCachedViewById(R.id.rechargeBtn) as TextView).alpha = 0.5f
        (findCachedViewById(R.id.rechargeBtn) as TextView).isEnabled = false
    }

    /**
     * The transfer_view and banner_transfer_view containers are disabled along with the dimmed
     * children, which stops the listeners set in updateCardActions from firing.
     */
    private fun disableTransfer() {
        (findCachedViewById(R.id.transferBtnImage) as ImageView).alpha = 0.5f
        (findCachedViewById(R.id.transferBtn) as TextView).alpha = 0.5f
        findCachedViewById(R.id.transfer_view)!!.isEnabled = false


        (findCachedViewById(R.id.bannerTransferBtn) as TextView).alpha = 0.5f
        (findCachedViewById(R.id.bannerTransferImageBtn) as ImageView).alpha = 0.5f
        findCachedViewById(R.id.banner_transfer_view)!!.isEnabled = false
    }

}
