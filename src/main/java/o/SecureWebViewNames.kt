package o

import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController

// The card checkout's 3-D Secure page (o/SecureWebViewFragment.kt) under the names that its part gives.

/** What the card's PENDING status hands the page: the page itself (HTML, or the URL to load). */
enum class PaymentFlowType(val value: String) { HTML("HTML"), URL("URL") }

/** The page that PaymentFlow.showErrorDialog posts: the decoded page, its kind, the amount and the payment. */
val PaymentResultData.additionalInfo: String? get() = errorCode
val PaymentResultData.additionalInfoType: String? get() = errorDescription
val PaymentResultData.amount: Float get() = value
val PaymentResultData.paymentContainer: PaymentContainer get() = paymentRequest

/** A card's own check (its status by card id): nothing in the checkout posts one. */
val PaymentResultData.cardStatusResponse: CardStatusResponse? get() = null
val PaymentResultData.cardId: String? get() = null

/** The card check's outcome, kept for the screen that follows it. */
class StatusResult(val success: Boolean, val message: String?)

fun PaymentNotifier.get(activity: FragmentActivity) = resultViewModel(activity)

typealias PaymentTypes = PaymentType
typealias NavViewModel = Navigator

/** The card's and the payment's status, which the billing service reads. */
internal fun PaymentService.fetchCard(cardId: String?, onSuccess: (CardStatusResponse) -> Unit, onError: (ErrorResponse?) -> Unit) =
    BillingService().getCardStatus(cardId, onSuccess, onError)

internal fun PaymentService.fetchStatus(paymentTransactionResponse: String, onSuccess: (StatusResponse) -> Unit, onError: (ErrorResponse?) -> Unit) =
    BillingService().getStatus(paymentTransactionResponse, onSuccess, onError)

/** The payment's transaction, whose status the page waits for. */
fun PaymentContainer.paymentTransactionResponse(): String? = sellingCContainer?.transactionData?.transactions?.firstOrNull()?.id?.toString()

/** The page's outcome (the checked card, the paid payment): back to the screen that asked for the check. */
fun NavController.openResult() = popBackStack()
fun Navigator.showError() = goBack()

fun OnBackPressedDispatcher.wrappedAddCallback(owner: LifecycleOwner, onBack: () -> Unit) =
    addCallback(owner, object : OnBackPressedCallback(true) { override fun handleOnBackPressed() = onBack() })
