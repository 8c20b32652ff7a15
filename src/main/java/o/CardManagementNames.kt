package o

// The card screen's parts under the names that the card pager (PageNavigator) gives them.
typealias RsId = app.B5CardInfo?
typealias RootCardConfig = app.BalanceInfo?
typealias CardBusinessObject = app.BasicMessageSlot?
typealias CardBodyFragment = app.CardManagementChildBodyFragment
typealias CardPageListener = app.CardPageListener
typealias CardFragmentTransaction = CardBackStackRecord
// The header pages (PagesAdapter) and what each page gets: the card, its balance.
typealias CardControl = PagesAdapter
typealias PageFragment = app.CardManagementHeaderFragment
typealias StatusHolder = app.B5CardInfo
typealias ExtraHolder = app.BalanceInfo

// The card operations (SCA) and the card screens' helpers under the names of this package's callers.
typealias CardState = app.CardState
typealias ActionDialogListener = NavigationListener
typealias ActivationEvents = AnalyticsManager
typealias CardEvents = CardEvent
typealias ProfileLoadError = ApiError
typealias ProfileLoadResult = app.UserData

/** Opens the SCA screen of a card [operation] (CardState.value), as navigateToScaHandleCard does. */
fun AppNavigator.showDialog(listener: NavigationListener?, operation: String, cardId: String?, psd2OperationType: String?) =
    navigateToScaHandleCard(listener, operation, cardId?.takeIf { it.isNotEmpty() }, psd2OperationType)

/** Shows a card operation's result screen with its result type (route parameter). */
fun AppNavigator.showResult(screen: Screen, listener: NavigationListener?, resultType: String) =
    goToDynamicModule(screen, listener, resultType)

fun AppNavigator.showActivationResult(result: CardActivationResult) =
    goToDynamicModule(Screen.NCP_CARD_ACTIVATION_RESULT, null, result.type)

/** Rich text from HTML. */
fun toSpanned(html: String): android.text.Spanned = HtmlFormatter.fromHtml(html)

object HtmlUtils {
    @JvmStatic
    fun toSpanned(html: String): android.text.Spanned = HtmlFormatter.fromHtml(html)
}

// The PIN by SMS screens' parts under the names that they use.
typealias CardController = app.CardDataManager
typealias StateResponse = app.NcpCardService.Response
typealias NavigationPage = Screen
typealias EventManager = AnalyticsManager
typealias RequestType = app.AnalyticsEvent
typealias EventParam = AnalyticsParam
typealias ActivityScreenSetup = app.ActivityDecoration.Setup
typealias LegacySessionController = Navigator

/** An operation's call with its body, authorized as [options] says (the SCA code it carries). */
fun <T> ExcludedSupportedSizesQuirk.request(scheme: ApiConstants, path: String, body: com.google.gson.JsonObject, handler: ResponseParser<T>, options: AndroidImageReaderProxy? = null) =
    request(scheme, path, body, handler)

/** The session's router of [activity]. */
fun Navigator.Companion.controller(activity: android.app.Activity): Navigator = getInstance(activity)

/** Ends the flow in progress: back to home. */
fun Navigator.reset() = close()

/** The token settings of an SCA-authorized request: its payload check and the authorization code. */
fun postBuffer(payloadIntegrityCheckCriteriaSet: Boolean, authCode: String?) = TokenConfig(payloadIntegrityCheckCriteriaSet, authCode)
