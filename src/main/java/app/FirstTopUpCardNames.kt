package app

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import o.CreditCard
import o.ErrorResponse
import o.PreAuthorization

// The first top-up paid with a saved card (app/CardRechargeCurrentCards.kt, app/SelectCardAdapter.kt,
// o/RechargePaymentMethodFragment.kt) and its collaborators under the names that they give them.

/** The choice of card runs the onboarding's flow. */
typealias CardRechargeBase = OnboardingFlowHelper
typealias RechargeSession = OnboardingSession
typealias CreditCardAdapter = SelectCardAdapter
typealias NavigationListener = o.NavigationListener

/** The terms of the purchase, opened in the app's web view. */
typealias Urls = o.WebViewType

/** The onboarding in progress, which keeps the amount, the payment opened for it and the card chosen. */
object OnboardingSessionStore {
    val instance: OnboardingSessionStore get() = this
    val rechargeSession: OnboardingSession? get() = CardSession.getInstance().value.session
}

/** The user's saved cards, which the amount step loaded ([o.CardsRequest]). */
object AccountDataStore {
    fun forActivity(activity: FragmentActivity) = AccountData(o.CardsViewModelProvider.of(activity))
}

class AccountData(viewModel: o.CreditCardViewModel) {
    val cardsLiveData = lazyOf(viewModel.cardsLiveData)
}

/** The router of an activity. */
val o.Navigator.Companion.instance: o.Navigator.Companion get() = this

fun o.Navigator.Companion.router(activity: Activity): o.Navigator = getInstance(activity)

fun o.Navigation.navigate(navigator: o.Navigator, screen: o.Screen, listener: o.NavigationListener?) = navigator.navigateTo(screen, listener)

/** Runs a step of the payment; the step shows the loader itself. */
object LoadingOverlay {
    const val TAG = "LoadingOverlay"
    val instance: LoadingOverlay get() = this

    fun show(tag: String, activity: Activity, showLoader: Boolean, checkSession: Boolean, operation: () -> Unit) = operation()
}

/** Asks for the chosen card's security code in a bottom sheet; its confirm hands the sheet to [listener]. */
object SecureCodeDialog {
    fun start(activity: Activity, listener: (BottomSheetDialog?) -> Unit) = BottomSheetHelper.showConfirmCardSheet(activity, listener)
}

/** The card's name in the list: its last four digits. */
fun CreditCard.maskedNumber(): String = "**** " + (number ?: "").takeLast(4)

fun CreditCard.iconRes(selected: Boolean, filled: Boolean): Int? = logoRes(selected, filled)

/** The payments of the first top-up: the payment opened on the onboarding, then the saved card's pre-authorisation. */
val OnboardingFlowHelper.paymentService: RechargePaymentService get() = RechargePaymentService

object RechargePaymentService {
    fun requestPreAuth(crsmId: String, sessionId: String, onSuccess: (OnboardingSession) -> Unit, onError: (ErrorResponse) -> Unit) =
        o.PaymentRepository().createPayment(crsmId, sessionId, onSuccess, onError)

    fun submitRecharge(request: RechargeRequest, onSuccess: (PreAuthorization) -> Unit, onError: (ErrorResponse) -> Unit) =
        o.PaymentRepository.sendPreAuth(request, onSuccess, onError)
}

/** The saved card's pre-authorisation of the top-up: the payment opened for it, the amount, the card and its security code. */
class RechargeRequest(val crsmId: String, val recharge: RechargeInfo, val value: Float?, val paymentDetails: PaymentDetails)

class RechargeInfo(val npsPaymentId: String?)

class PaymentDetails(val method: String?, val secureCode: String)
