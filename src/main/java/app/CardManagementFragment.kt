/*
 * Shows a card management screen with a paged header, a title and a balance box, and switches
 * between them by user type and selected page. On view creation, if the session has cards and an
 * account, the cards are reloaded, then loadBalance asks for the main card's balance and
 * BalanceCallback stores the result and rebuilds the pages. Each failure path ends in
 * showBalanceError, which also rebuilds the pages. setupCardPages builds the adapter, tab
 * indicator, page change callback and cost dialog from the shared CardSession state and the stored
 * balanceInfo, so the balance must be stored before a rebuild. Observers on the view model's texts
 * also rebuild the pages when header texts or the balance arrive late.
 */
package app

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ixmetor.albelor.R
import it.albelor.base.controllers.LoaderController
import o.ScreenName
import app.ContractStatus as CardStatus
import o.UserCardState as UserType
import it.albelor.pci.R as PciR

class CardManagementFragment : Fragment(R.layout.fragment_card_management) {
    /**
     * Each balance has a value view and an error view, and the code switches them so only one of
     * each pair is visible.
     */
    private var accountableBalanceValue: AmountTextView? = null
    private var accountableBalanceError: TextView? = null
    /**
     * Created again by the helper on every page rebuild; onResume passes it the pager's current
     * page.
     */
    private var costDialog: CostDialog? = null
    /**
     * Set by setBalanceInfo, to null as well when a fetch returns nothing, and read by each
     * rebuild for the adapter, the cost dialog and showBalance.
     */
    private var balanceInfo: BalanceInfo? = null
    private var availableBalanceError: TextView? = null
    private var availableBalanceValue: AmountTextView? = null
    private var headerViewPagerIndicator: TabLayout? = null
    /**
     * The callback that is registered now; it stays null when the helper gives none.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    /**
     * Replaced on every rebuild and null while the adapter has fewer than two pages.
     */
    private var tabMediator: TabLayoutMediator? = null
    /**
     * Created in onCreate from the activity; onViewCreated sets its userType, and that value
     * drives the header switching and the first load.
     */
    var helper: CardManagementHelper? = null
    var balanceContainer: LinearLayout? = null
    var cardViewModel: CardViewModel? = null
    var mainHeaderTitle: TextView? = null
    var headerViewPager: ViewPager2? = null

    // Switches the header between the title and the balance box as the pages change.
    private val pageSelectedListener = object :
        PageSelectedListener() {
        // Page 0 counts as the balance page. For example, with a new CO type, page 0 hides the
        // title and shows the balance box, and page 1 shows the balance header title instead. With
        // USER_NO_CARD, the pager stops saving its state and the title is always the card header.
        override fun onPageSelected(position: Int) {
            // Other user types, and a missing helper, leave the header unchanged.
            when (helper?.userType) {
                UserType.USER_NO_CARD -> {
                    headerViewPager?.setSaveEnabled(false)
                    mainHeaderTitle?.text =
                        cardViewModel?.texts?.value?.value?.cardHeader?.value?.value?.title
                }

                UserType.USER_WD,
                UserType.USER_WD_OBD_BLOCKED -> {
                    headerViewPager?.setSaveEnabled(true)
                    mainHeaderTitle?.text = run {
                        // The WD types show the balance header on page 0 and the card header on
                        // any other page.
                        if (position == 0)
                            cardViewModel?.texts?.value?.value?.balanceHeader?.value?.value?.title
                        else
                            cardViewModel?.texts?.value?.value?.cardHeader?.value?.value?.title
                    }
                }

                UserType.USER_WD_NEW_CO,
                UserType.USER_WD_NEW_CO_AVAILABLE -> {
                    headerViewPager?.setSaveEnabled(true)

                    if (position == 0) {
                        mainHeaderTitle?.visibility = View.GONE
                        balanceContainer?.visibility = View.VISIBLE
                    } else {
                        // Away from page 0, the title with the balance header text takes the place
                        // of the balance box.
                        mainHeaderTitle?.text =
                            cardViewModel?.texts?.value?.value?.balanceHeader?.value?.value?.title

                        mainHeaderTitle?.visibility = View.VISIBLE
                        balanceContainer?.visibility = View.GONE
                    }
                }

                // USER_NEW_CO shows the balance box on every page.
                UserType.USER_NEW_CO -> {
                    headerViewPager?.setSaveEnabled(true)

                    mainHeaderTitle?.visibility = View.GONE
                    balanceContainer?.visibility = View.VISIBLE
                }

                else -> {}
            }
        }

    }

    /**
     * Static entry points that BalanceCallback and the observers use to reach the fragment's
     * private state and methods.
     */
    companion object {
        @JvmStatic
        fun setBalanceInfo(
            fragment: CardManagementFragment,
            balanceInfo: BalanceInfo?
        ) {
            fragment.balanceInfo = balanceInfo
        }


        @JvmStatic
        fun refreshPages(fragment: CardManagementFragment) {
            fragment.setupCardPages()
        }

        @JvmStatic
        fun reportBalanceError(fragment: CardManagementFragment) {
            fragment.showBalanceError()
        }

        /**
         * Picks the card whose balance is requested. Either way it is the main card, but the
         * branch for an assigned first active card with more than one card never falls through.
         * Example: status ASSIGNED, two cards and a main card id of null lead straight to
         * showBalanceError. A valid id starts a request whose result goes to BalanceCallback.
         */
        @JvmStatic
        fun loadBalance(fragment: CardManagementFragment) {
            // The status of the first active card, compared as a string with the assigned status
            // name.
            val statusName =
                CardSession.getInstance().value.cards?.filteredActiveCards?.cardsInfo?.firstOrNull()?.b5CardInfo?.statusName

            // With an assigned card and more than one card, a missing card id is shown as a balance error.
            if (statusName == Card.CardStatus.ASSIGNED.toString()) {
                val cardCount = CardSession.getInstance().value.cards?.getCards()?.size
                // With one card, the code falls through to the general main card lookup below.
                if (cardCount!! > 1) {
                    val cardId = CardSession.getInstance().value.cards?.getMainCard()?.cardId
                    if (cardId != null) {
                        // Returning here keeps the lookup below from starting a second request.
                        CardRepository().getBalance(cardId, BalanceCallback(fragment))
                        return
                    }
                    fragment.showBalanceError()
                    return
                }
            }

            val mainCard = CardSession.getInstance().value.cards?.getMainCard()
            if (mainCard != null) {
                val cardId = mainCard.cardId
                if (cardId != null) {
                    CardRepository().getBalance(cardId, BalanceCallback(fragment))
                    return
                }
                // This path hides the loader itself before showBalanceError, which hides it again.
                LoaderController.hideLoader()

                fragment.showBalanceError()
                return
            }
            // A session with no main card also counts as a balance error.
            fragment.showBalanceError()
        }
    }

    /**
     * Runs before the view exists, so the observers registered here can call refreshPages before
     * onViewCreated. setupCardPages then relies on its isAdded check and on the null-safe view
     * fields.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keeps this instance, with its helper and balanceInfo, across configuration changes.
        retainInstance = true
        // With no activity attached, the helper, the view model and the observers are all left
        // unset.
        activity?.let { activity ->
            this.helper = CardManagementHelper(activity)

            this.cardViewModel =
                CardViewModelProvider.get(activity)

            // The texts are loaded into the view model first, because the checks below look at
            // them to decide whether to observe for late values.
            this.cardViewModel?.texts?.value?.value =
                CardTextsRepository.load(activity)

            // An observer is added only when the header value is still missing and its holder
            // exists. A non-null value then rebuilds the pages so the title can be filled in.
            if (this.cardViewModel?.texts?.value?.value?.balanceHeader?.value?.value == null) {
                if (this.cardViewModel?.texts?.value?.value?.balanceHeader?.value != null)
                    this.cardViewModel?.texts?.value?.value?.balanceHeader?.value?.observe(
                        this
                    ) {
                        if (it != null)
                            refreshPages(this)
                    }
            }

            if (this.cardViewModel?.texts?.value?.value?.cardHeader?.value?.value == null) {
                if (this.cardViewModel?.texts?.value?.value?.cardHeader?.value != null)
                    this.cardViewModel?.texts?.value?.value?.cardHeader?.value?.observe(
                        this
                    ) {
                        if (it != null)
                            refreshPages(this)
                    }
            }

            // The balance is observed whenever its holder exists. A null value is a balance error.
            // A non-null value is stored before the rebuild, because the rebuild reads
            // balanceInfo.
            if (this.cardViewModel?.texts?.value?.value?.balance?.value != null)
                this.cardViewModel?.texts?.value?.value?.balance?.value?.observe(
                    this
                ) {
                    when (it) {
                        null -> reportBalanceError(this)

                        else -> {
                            setBalanceInfo(this, it)
                            refreshPages(this)
                        }
                    }
                }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (isAdded) {
            availableBalanceValue = view.findViewById(R.id.availableBalanceValue)
            availableBalanceError = view.findViewById(R.id.availableBalanceError)
            accountableBalanceValue = view.findViewById(R.id.accountableBalanceValue)
            accountableBalanceError = view.findViewById(R.id.accountableBalanceError)
            headerViewPager = view.findViewById(R.id.headerViewPager)
            headerViewPagerIndicator = view.findViewById(R.id.headerViewPagerIndicator)
            mainHeaderTitle = view.findViewById(R.id.mainHeaderTitle)
            // The balance container's id comes from the other resource package.
            balanceContainer = view.findViewById(PciR.id.balanceContainer)

            // Reports the screen to analytics when the tracker has an analytics instance.
            ServiceLocator.getInstance().value.analyticsTracker.firebaseAnalytics?.setCurrentScreen(
                requireActivity(), ScreenName.CARD_MANAGEMENT.screenName, null
            )

            // If the session has no cards data, the user is treated as having no card.
            helper?.userType =
                CardSession.getInstance().value.cards?.getUserType() ?: UserType.USER_NO_CARD

            // With at least one card, the cards are reloaded first and the balance is fetched afterwards.
            if (CardSession.getInstance().value.cards?.getCards()?.firstOrNull() != null) {
                val account = CardSession.getInstance().value.account
                if (account != null) {
                    LoaderController.showLoader()
                    // On success this continues to loadBalance, and on failure it shows the
                    // balance error. The return below skips the user type branch, so the pages are
                    // built only from these callbacks.
                    CardRepository().loadCards(
                        account.id,
                        null,
                        { loadBalance(this) },
                        { reportBalanceError(this) }
                    )
                    return
                }
            }

            // Reached when there are no cards or no account. The new CO types have no balance to
            // show, so they go to the error state, which still builds the pages. The other known
            // types build the pages directly.
            when (helper?.userType) {
                UserType.USER_WD_NEW_CO -> {
                    showBalanceError()
                }

                UserType.USER_NEW_CO -> {
                    showBalanceError()
                }

                UserType.USER_WD_NEW_CO_AVAILABLE -> {
                    showBalanceError()
                }

                UserType.USER_NO_CARD -> setupCardPages()

                UserType.USER_WD -> setupCardPages()

                UserType.USER_WD_OBD_BLOCKED -> setupCardPages()

                else -> {}
            }
        }
    }

    /**
     * Puts both balances in the error state, then builds the pages with whatever balanceInfo is
     * stored. If an older non-null balance is stored, showBalance in setupViewPager turns the
     * values back on for the new CO types.
     */
    private fun showBalanceError() {
        LoaderController.hideLoader()

        availableBalanceValue?.visibility = View.GONE
        availableBalanceError?.visibility = View.VISIBLE

        accountableBalanceValue?.visibility = View.GONE
        accountableBalanceError?.visibility = View.VISIBLE

        setupCardPages()
    }

    /**
     * Synchronized so that calls from repository callbacks, observers and onViewCreated run one at
     * a time. The cost dialog is recreated from the first card, the stored balance and the account
     * status.
     */
    @Synchronized
    private fun setupCardPages() {
        LoaderController.hideLoader()

        val filteredActiveCards =
            CardSession.getInstance().value.cards?.filteredActiveCards

        // When the fragment is not added, only the loader is hidden and nothing is rebuilt.
        if (isAdded) {
            setupViewPager()

            this.costDialog =
                helper?.createCostDialog(
                    childFragmentManager,
                    CardSession.getInstance().value.cards?.getCards()?.firstOrNull()?.b5CardInfo,
                    this.balanceInfo,
                    filteredActiveCards?.b5AccountStatus
                )
        }
    }

    /**
     * Passes the pager's current page to the cost dialog. This does nothing until the first
     * rebuild has created the dialog and the pager view exists.
     */
    override fun onResume() {
        super.onResume()

        costDialog?.let { costDialog ->
            headerViewPager?.let { viewPager ->
                costDialog.onPageSelected(
                    viewPager.currentItem
                )

            }
        }

    }

    /**
     * Rebuilds the pager from scratch: a new adapter, the tab indicator only for two or more
     * pages, a new page change callback, and a header chosen by user type.
     */
    private fun setupViewPager() {
        // The pages are cleared even when the fragment is not added and the rest is skipped.
        helper?.pages?.clear()

        when (
            isAdded &&
                    context != null
        ) {
            true -> {
                val adapter = helper?.createPagerAdapter(
                    childFragmentManager,
                    lifecycle,
                    isCardActive(),
                    getFirstCardInfo(),
                    this.balanceInfo
                )
                this.headerViewPager?.adapter = adapter
                // The previous mediator is detached and dropped; a new one is attached below only
                // when there are two or more pages.
                tabMediator?.detach()
                tabMediator = null

                // Example: one page, or a null adapter counted as 0, makes the indicator invisible
                // but keeps its space; two or more pages show it.
                when ((adapter?.itemCount ?: 0) <= 1) {
                    true -> headerViewPagerIndicator?.visibility = View.INVISIBLE
                    false -> {
                        headerViewPagerIndicator?.visibility = View.VISIBLE

                        // Up to three pages on each side of the current one stay created off
                        // screen.
                        this.headerViewPager?.offscreenPageLimit = 3

                        run {
                            headerViewPagerIndicator?.let { tabLayout ->
                                headerViewPager?.let { viewPager ->
                                    tabMediator = TabLayoutMediator(tabLayout, viewPager, TabConfigurer).also { it.attach() }
                                }
                            }
                        }
                    }
                }

                this.headerViewPager?.setPageTransformer(
                    helper?.createPageTransformer()
                )

                // The previous page change callback is unregistered before a new one is
                // registered, so the listener is called once per page change.
                pageChangeCallback?.let { headerViewPager?.unregisterOnPageChangeCallback(it) }
                pageChangeCallback = null
                // If the helper returns no callback, none is registered and pageChangeCallback
                // stays null.
                helper?.createPageChangeCallback(
                    pageSelectedListener
                )?.let { viewPagerOnPageChangeCallback ->
                    pageChangeCallback = viewPagerOnPageChangeCallback
                    headerViewPager?.registerOnPageChangeCallback(
                        viewPagerOnPageChangeCallback
                    )
                }

                // The new CO types show the balance box only when a balance is stored; otherwise
                // the visibility stays as it was. The other types show the title and hide the box.
                when (helper?.userType) {
                    UserType.USER_WD_NEW_CO,
                    UserType.USER_NEW_CO,
                    UserType.USER_WD_NEW_CO_AVAILABLE -> {
                        showBalance()
                    }

                    else -> {
                        mainHeaderTitle?.visibility = View.VISIBLE
                        balanceContainer?.visibility = View.GONE
                    }
                }
            }

            false -> {}
        }
    }

    // A card counts as active when its status is active or work in progress.
    private fun isCardActive(): Boolean {
        val cards = CardSession.getInstance().value.cards?.getCards()
        // Only the first card decides; an empty or missing list gives false.
        if (cards != null && cards.size > 0) {
            return cards[0].cardStatus?.toInt() == CardStatus.NCP_ACTIVE.value ||
                    cards[0].cardStatus?.toInt() == CardStatus.NCP_WORK_IN_PROGRESS.value
        }
        return false
    }

    /**
     * The same first card that isCardActive and the cost dialog use.
     */
    private fun getFirstCardInfo(): B5CardInfo? {
        return CardSession.getInstance().value.cards?.getCards()?.firstOrNull()?.b5CardInfo
    }

    private fun showBalance() {
        // The stored balance is copied to a local val so it stays non-null for setBalanceAmounts,
        // which a mutable property would not allow.
        when (val balance = balanceInfo) {
            null -> {}
            else -> {
                showBalanceValues()

                mainHeaderTitle?.visibility = View.GONE
                balanceContainer?.visibility = View.VISIBLE

                this.mainHeaderTitle?.text =
                    cardViewModel?.texts?.value?.value?.balanceHeader?.value?.value?.title

                setBalanceAmounts(balance)
            }
        }
    }

    /**
     * Undoes the view changes made by showBalanceError for both balances.
     */
    private fun showBalanceValues() {
        availableBalanceValue?.visibility = View.VISIBLE
        availableBalanceError?.visibility = View.GONE

        accountableBalanceValue?.visibility = View.VISIBLE
        accountableBalanceError?.visibility = View.GONE
    }

    private fun setBalanceAmounts(
        balanceInfo: BalanceInfo,
    ) {
        availableBalanceValue?.setFormattedAmount(balanceInfo.availableBalance)
        accountableBalanceValue?.setFormattedAmount(balanceInfo.accountingBalance)
    }

}
