package o

import android.app.Activity
import app.UserData
import app.UserType
import com.ixmetor.albelor.IxmetorApplication

// The profile screen's collaborators (o/ProfileFragment.kt, o/ReloadCardsAndAccountListener.kt)
// under the names that it gives them.

/** The profile's account calls: the personal data load and the logout (app/ProfileRepository.kt). */
typealias ProfileActions = app.ProfileRepository

/** The app's state, where the profile screen records its section. */
typealias ProfileStore = AppState
typealias SectionType = Screen

fun AppState.Companion.store(): Lazy<AppState> = lazyOf(instance)

/** The session, as the profile reads it: its logged-in user ([userInfo]) and profile. */
fun ZoomHolder.Companion.session(): Lazy<UserSession> = current()

val UserSession.userInfo: UserData? get() = user

val UserData.isFull: Boolean get() = userType == UserType.FULL
fun UserData.userIdAsString(): String = id.toString()

/** The user's cards and their settings, once the login has loaded them (app.CardList). */
fun UserData.cards(): List<app.Card>? = UserSession.instance.cardsInfo?.getCards()
val UserData.notificationConfigValue: Any? get() = UserSession.instance.cardsInfo?.notificationConfigValue

/** The profile's router and its pages: the app's navigator, each page a [Screen]. */
typealias ConsentDialogsImpl = Navigator
typealias ConsentScope = Screen
typealias ConsentCallback = NavigationListener

val Navigator.Companion.factory: Navigator.Companion get() = this
operator fun Navigator.Companion.get(activity: Activity): Navigator = getInstance(activity)

fun Navigator.show(scope: Screen, listener: NavigationListener? = null) = navigate(scope, listener)
fun Navigator.isAllowed(scope: Screen) = isNotCurrent(scope)
fun Navigator.showPersonalData() = navigateToProfileData()
/** The session has ended: the login takes the place of the screen that the user left. */
fun Navigator.showLoginRequired() = navigateToLogin(withClearBackStack = true)
fun Navigator.showWithListener(listener: NavigationListener) = navigateToProfileCardSetup(listener)

/** The payment sources that the profile's payment row reloads. */
fun IxmetorApplication.Companion.getRepository(): PaymentSourcesRepository = PaymentSourcesRepository.instance

/** The payment sources' calls under the profile's names: the REST client's read. */
class PaymentMethodsService {
    interface CardsCallback {
        fun onSuccess(items: Array<CreditCard>)
        fun onError(error: ApiError)
    }

    interface AccountCallback {
        fun onSuccess(callback: Account)
        fun onError(error: ApiError)
    }

    fun <T> load(auth: AuthType, path: String, handler: ResponseHandler<T>) = RequestSender().request(auth, path, handler)
}

typealias AuthType = ApiConstants
typealias CardsDeserializer = CreditCardDeserializer
typealias Account = AccountPaypal

class ItemSuccessConverter(private val callback: PaymentMethodsService.CardsCallback) : (Array<CreditCard>) -> Unit {
    override fun invoke(items: Array<CreditCard>) = callback.onSuccess(items)
}

class ItemErrorConverter(private val callback: PaymentMethodsService.CardsCallback) : (ApiError) -> Unit {
    override fun invoke(error: ApiError) = callback.onError(error)
}

class AccountSuccessConverter(private val callback: PaymentMethodsService.AccountCallback) : (Account) -> Unit {
    override fun invoke(account: Account) = callback.onSuccess(account)
}

class AccountErrorConverter(private val callback: PaymentMethodsService.AccountCallback) : (ApiError) -> Unit {
    override fun invoke(error: ApiError) = callback.onError(error)
}

/** The linked PayPal account of the answer; the vendor is the configuration's PayPal. */
class AccountDeserializer : com.google.gson.JsonDeserializer<Account> {
    override fun deserialize(json: com.google.gson.JsonElement, type: java.lang.reflect.Type?, context: com.google.gson.JsonDeserializationContext?): Account {
        val vendor = app.VendorConfigStore.vendors?.findById("paypal") ?: throw com.google.gson.JsonParseException("No PayPal vendor")
        val o = json.asJsonObject
        return AccountPaypal(o.get("payInstrId")?.asString, o.get("account")?.asString, vendor = vendor)
    }
}

/** The app's version name, as the profile shows it. */
fun BaseFragment.appVersion(): String = versionName

/** The blocked-account and reset-password screens' router: back to the login for a blocked login, deletion or change, else one screen back. */
object EMSPlus {
    val instance = Navigator.Companion
}

fun Navigator.show() = goToLogin()
fun Navigator.navigate(isOnBackPressed: Boolean) = if (isOnBackPressed) navigateBack() else false

/** The password recovery (reset-password screen) under the blocked and sleeping accounts' names. */
typealias MessageStatus = app.PasswordRecovery

fun app.PasswordRecovery.start(context: android.content.Context, username: String) = setUsername(context, username)

/** The session, as the blocked-account screen resets it: the user's session ends. */
val UserSession.value: UserSession get() = this
fun UserSession.reset() = UserSession.clearSession()

fun ResultViewModel.reset() = resetState()

/** The reset-password screen's helpers under its names. */
typealias ViewModelHolder = app.ProfileViewModelHolder
typealias PasswordTextWatcher = app.EditTextWatcher
typealias InputErrorHelper = FieldErrorHelper

/** A new password follows the rules of the field's validation type (PASSWORD). */
fun FieldLayout.isCompliant(): Boolean = isValid()

/** The reset screen's router (`Loader.getLoader(activity)`) and the screen it opens next. */
object Loader {
    fun getLoader(activity: Activity): Navigator = Navigator.getInstance(activity)
}

typealias AxiallyScanObserver = Screen

object Imaging {
    fun show(navigator: Navigator, screen: Screen) = navigator.navigate(screen)
}

/** The temporary block's "home" button: the app's navigator. */
object HomeRouter {
    fun resolveHomeRouter(activity: Activity): Navigator = Navigator.getInstance(activity)
}
