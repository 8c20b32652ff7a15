package o

import android.app.Activity
import android.content.DialogInterface
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.CardSession
import app.OnboardingFlowHelper
import app.OnboardingService
import app.OnboardingSession
import app.OnboardingViewModel
import account.BalanceFormatter
import com.google.gson.Gson
import com.google.gson.JsonObject
import app.getInstance
import app.session

// The first top-up's screens (o/RechargeFragment.kt, o/RechargeAmountController.kt, o/AddCreditCardView.kt ...)
// and their collaborators under the names that they give them.

/** The amounts offered for the first top-up. */
typealias RechargeValue = AmountOption
typealias AmountItem = AmountOption

/** The onboarding in progress, which keeps the amount chosen ([OnboardingSession.rechargeValue]). */
typealias RechargeValueHolder = OnboardingSession

object ZoomControl {
    val instance: ZoomControl get() = this
    val session: CardSession get() = CardSession.getInstance().value
    val rechargeValueHolder: OnboardingSession? get() = session.session
}

/** What the amount step keeps while its screen is rebuilt. */
typealias CreditCardDataViewModel = OnboardingViewModel.AmountState

var OnboardingViewModel.AmountState.customText: String?
    get() = lastValidInput
    set(value) {
        lastValidInput = value
    }

val RechargeAmountController.state: OnboardingViewModel get() = viewModel
val OnboardingViewModel.args: OnboardingViewModel.AmountState get() = amountState
val OnboardingViewModel.AmountState.position: Int get() = selectedIndex
val OnboardingViewModel.AmountState.amount: String? get() = lastValidInput

fun AmountSelectAdapter.onItemClick(item: AmountOption) = listener(item)

fun RechargeAmountController.onAmountSelected(item: AmountOption) = rechargeValueClickListener(item)

/** A field's error under the amount. */
typealias AmountInputState = FieldErrorHelper

fun FieldErrorHelper.update(field: FieldLayout?, isValid: Boolean, message: String?) = setState(field, isValid, message)

/** The balance the card starts with: euros large, cents small; [fallback] when it has no cents part. */
fun BalanceFormatter.Companion.format(balance: String, largeSize: Int, smallSize: Int, fallback: String): CharSequence =
    if ('.' in balance) formatAmount(balance, ".", arrayListOf(largeSize, smallSize)) else fallback

/** The terms of the purchase, opened in the app's web view. */
typealias TermsConstants = WebViewType

fun Navigator.openWebView(webViewType: String, title: String) = openDocument(webViewType, title)

/** The user's payment cards (their instruments). */
typealias CardsViewModel = CreditCardViewModel

object CardsViewModelProvider {
    fun of(activity: FragmentActivity): CreditCardViewModel = BPSRepositoryManager.getCreditCardViewModel(activity)
}

/** The user's saved cards (/wrapper/cards/1.0.0/{userId}), also kept in [CreditCardViewModel.cardsLiveData]. */
class CardsRequest {
    fun execute(session: CardSession, viewModel: CreditCardViewModel, onSuccess: (List<CreditCard>) -> Unit, onError: (RequestError) -> Unit) =
        RequestSender().request(
            ApiConstants.BEARER_USER_TOKEN, "/vertical/ixmetor/wrapper/cards/1.0.0/${session.user?.id}",
            ResponseParser(Array<CreditCard>::class.java, CreditCardDeserializer(), {
                viewModel.cardsLiveData.postValue(CreditCardsResponse(it.toList()))
                onSuccess(it.toList())
            }, onError)
        )
}

/** The onboarding's screens are the app's [Screen]s. */
typealias OnboardingRange = Screen
typealias ActivityNavigationListener = NavigationListener

object Navigation {
    fun openPage(navigator: Navigator, screen: Screen, listener: NavigationListener?) = navigator.navigateTo(screen, listener)
}

fun DialogHelper.show(activity: Activity, title: String, message: String, onDismiss: DialogInterface.OnDismissListener?) =
    showAlert(activity, title, message, onDismiss)

/** The card form runs the onboarding's flow. */
typealias OnboardingBaseView = OnboardingFlowHelper
typealias SecureTextInputLayout = EditTextHolder

fun OnboardingFlowHelper.showError() = showGenericError()

/** The onboarding in progress, as the card form reads it. */
val UserSession.sessionInfo: OnboardingSession? get() = CardSession.getInstance().value.session

/** A step that needs a valid session runs once per tap ([OperationGuard]). */
typealias ClearUserSessionTask = OperationGuard

fun OperationGuard.execute(activity: Activity, showLoader: Boolean, checkSession: Boolean, silent: Boolean, operation: () -> Unit, code: Int) =
    execute(OperationGuard.DEFAULT, activity, showLoader, checkSession, silent, operation, code)

/** The vendors of the configuration read at the start. */
typealias Configurator = ReferenceData
typealias CardVendor = Vendor

object ConfiguratorHelper {
    fun loadConfigurator(callback: (ReferenceData) -> Unit) = callback(ReferenceData.getInstance())
}

fun VendorRegistry.getByType(type: VendorType): List<Vendor>? = filterByVendor(type)

fun VendorRegistry.getById(id: String?): Vendor? = findById(id)

/** The card form's state, its fields and its card type, as the form's fragment restores them. */
val AddCreditCardView.state: OnboardingViewModel get() = viewModel
val OnboardingViewModel.form: OnboardingViewModel.CardForm get() = cardForm

var OnboardingViewModel.CardForm.cardNumber: String?
    get() = number
    set(value) {
        number = value
    }

var OnboardingViewModel.CardForm.cvv: String?
    get() = code
    set(value) {
        code = value
    }

var AddCreditCardView.formState: Vendor?
    get() = selectedVendor
    set(value) {
        selectedVendor = value
    }

val AddCreditCardView.titleView: TextView get() = cardTypeEt
val AddCreditCardView.cardNumberEdit: android.widget.EditText get() = cardNumberEt
val AddCreditCardView.cvvEdit: android.widget.EditText get() = cardCodeEt
val AddCreditCardView.cardNumberView: TextView get() = cardNumberEt
val AddCreditCardView.cvvView: TextView get() = cardCodeEt

/** The form takes the expiry from its month and year pickers: it has no expiry text. */
val AddCreditCardView.expiryView: TextView? get() = null

/** The form shows again what was typed in it, and the card type picked. */
fun AddCreditCardView.render() {
    val form = viewModel.cardForm
    form.owner?.let { cardOwnerEt.setText(it) }
    form.number?.let { cardNumberEt.setText(it) }
    form.code?.let { cardCodeEt.setText(it) }
    spinnerMonth.setSelection(form.monthPosition)
    spinnerYear.setSelection(form.yearPosition)
    selectedVendor?.let { cardTypeEt.setText(it.name) }
}

val Vendor.title: String? get() = name

/** The vendors of the card form's type field, and the one picked ([SelectVendorFragment]). */
fun CardVendorsViewModel.Companion.of(activity: Activity): CardVendorsViewModel = getInstance(activity)

val CardVendorsViewModel.creditCardVendors: androidx.lifecycle.MutableLiveData<List<Vendor>> get() = vendors.value
val CardVendorsViewModel.cardData: androidx.lifecycle.MutableLiveData<Vendor?> get() = selectedVendor.value

/** The month and year pickers; [hint] names the field. */
class DatePickerSpinnerAdapter(context: android.content.Context, layout: Int, items: List<String>, val hint: String) :
    android.widget.ArrayAdapter<String>(context, layout, items)

/** The card form's payments: the service opens the payment (its id), then the card pre-authorises the top-up. */
val AddCreditCardView.repository: PaymentRepository get() = PaymentRepository()

/** The payments' requests: the card form's and the PayPal nonce check's ([Wrapper] and [Reader] hand their answers on). */
class PaymentRepository : RequestSender() {
    class Wrapper<T>(listener: (T) -> Unit) : (T) -> Unit by listener

    class Reader(listener: (ErrorResponse) -> Unit) : (ErrorResponse) -> Unit by listener

    fun createPayment(crsmId: String, sessionId: String, onSuccess: (OnboardingSession) -> Unit, onError: (ErrorResponse) -> Unit) =
        OnboardingService.send(OSEnrollmentRequest(OnboardingOperation.SYNCH_PAYMENT_PRE_AUTHORIZATION.name, crsmId), onSuccess, onError)

    companion object {
        fun preAuthorize(request: PreAuthorizationRequest, onSuccess: (PreAuthorization) -> Unit, onError: (ErrorResponse) -> Unit) =
            sendPreAuth(request, onSuccess, onError)

        /** The pre-authorisation call, for the typed card's request and the saved card's ([app.RechargeRequest]). */
        fun sendPreAuth(request: Any, onSuccess: (PreAuthorization) -> Unit, onError: (ErrorResponse) -> Unit) =
            RequestSender().request(
                ApiConstants.BEARER_PCI_TOKEN, "/vertical/ixmetor/wrapper/sec/preauth/1.0.0/",
                Gson().toJsonTree(request) as JsonObject, ResponseParser(PreAuthorization::class.java, onSuccess, onError),
                RequestOptions(retries = 0, timeoutMillis = 60000)
            )
    }
}

/** The card's pre-authorisation of the first top-up: the payment opened for it, the amount and the card typed in. */
class PreAuthorizationRequest(val sessionId: String, val paymentInstrument: Instrument, val amount: Float?, val card: PreAuthCard) {
    init {
        paymentInstrument.pan = card.pan
    }

    class Instrument(val npsPaymentId: String?) {
        var pan: String? = null
    }
}

class PreAuthCard(val vendorId: String?, val name: String, val surname: String, val pan: String, val expiry: String, val cvv: String)

/** The pre-authorisation's answer: its id and status, and the card issuer's 3-D Secure page when it asks for one. */
class PreAuthorization(val preAuthId: String? = null, val status: String? = null, val amount: String? = null, val link: String? = null)

/** The first top-up's choice among the user's saved cards (o/RechargePaymentMethodFragment.kt). */
internal typealias PaymentMethodController = app.CardRechargeCurrentCards
