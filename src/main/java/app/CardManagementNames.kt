package app

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import o.PageNavigator
import o.UserCardState

// The card screen's pager helper (o.PageNavigator) and its parts under the names that the card
// screen (CardManagementFragment) uses.
typealias CardManagementHelper = PageNavigator
typealias CostDialog = CardManagementChildBodyFragment
typealias UserCardType = UserCardState
typealias BannerSlot = B5CardInfo
typealias OrderDelivery = BalanceInfo
typealias CardInfo = B5CardInfo
typealias NcpStatus = ContractStatus
typealias ServiceLocator = o.AnalyticsManager

var PageNavigator.userType: UserCardState
    get() = cardState
    set(value) { cardState = value }

fun PageNavigator.createPagerAdapter(manager: FragmentManager, lifecycle: Lifecycle, cardActive: Boolean, card: B5CardInfo?, balance: BalanceInfo?) =
    createCardControl(manager, lifecycle, cardActive, card, balance)

fun PageNavigator.createCostDialog(manager: FragmentManager, card: B5CardInfo?, balance: BalanceInfo?, accountStatus: BasicMessageSlot?) =
    addPage(manager, card, balance, accountStatus)

fun PageNavigator.createPageChangeCallback(listener: CardPageListener) = addPageListener(listener)

/** The app's navigator bound to [activity]'s navigation host. */
fun o.AppNavigator.Companion.getQuirk(activity: android.app.Activity?): o.AppNavigator = getInstance(activity)

/** Opens [screen] with its route parameters given one by one. */
fun o.AppNavigator.navigateTo(screen: Screen, listener: o.NavigationListener? = null, vararg parameters: String?) =
    goToDynamicModule(screen, listener, *parameters)

typealias Transaction = o.CardTransaction
typealias TransactionsListData = o.NavigationListener
typealias BannerComponent = o.OperationType.BannerContainer
typealias HtmlHelper = o.HtmlFormatter

/** Whether the app holds a screen for [screen]'s route. */
fun o.AppNavigator.isEnabled(screen: Screen) = navController.graph.hasDeepLink(android.net.Uri.parse(screen.route))

/** Opens the card top-up (the recharge section), closing the current screen first when [finishCurrent]. */
fun o.AppNavigator.navigateToRecharge(finishCurrent: Boolean = false) {
    if (finishCurrent) navController.popBackStack()
    goToDynamicModule(Screen.PAYMENT_SECTION_T_RICARICA_HOME_PAGE)
}

typealias SessionManager = CardDataManager
typealias CardAvailability = o.OnboardingStatus
typealias CardNavigator = o.Navigator
typealias SessionFragmentBase = o.SessionFragmentBase

/** Opens the confirmation of a card state change ([statusName]: the card's state now). */
fun o.AppNavigator.showDialog(title: String, statusName: String) =
    goToDynamicModule(Screen.HANDLE_NCP_CARD_FRAGMENT, null, statusName)

/** Moves an ASSIGNED card on: its activation. */
fun o.AppNavigator.update(statusName: String, listener: o.NavigationListener?) =
    goToDynamicModule(Screen.NCP_CARD_ACTIVATION, listener)

/** The card's settings: where it can be used. */
fun o.AppNavigator.openCardSettings(listener: o.NavigationListener?) =
    goToDynamicModule(Screen.ALBELOR_CARD_SETTINGS_GEOGRAPHIC_AREA, listener)

typealias CardActionHandler = o.Navigator

/** A card state change asked for from a screen ([title]: its name): its confirmation, as the card options do. */
fun o.AppNavigator.handleAction(title: String, statusName: String) = showDialog(title, statusName)

// The PIN by SMS screen's names.
typealias AppNavigator = o.AppNavigator
typealias Tracking = o.AnalyticsManager
typealias TrackedEvent = AnalyticsEvent
typealias TrackedParam = AnalyticsParam

/** An analytics event's parameters from their entries. */
object ParamMaps {
    @JvmStatic
    fun of(entries: Array<Pair<String, String>>): HashMap<String, String> = hashMapOf(*entries)
}

// The card documents' PDF file (PdfUriProvider) under the names that it uses.
typealias PdfDownload = o.PdfDownload
