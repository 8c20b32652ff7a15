package o

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData

// The payment screen's callbacks (o/LoaderStarter.kt, o/NetworkErrorReader.kt, o/BillPaymentErrorReceiver.kt,
// o/PartnerMoreDetailClickListener.kt ...): the bill's payment screen is the built payment screen.

typealias BillPaymentFragment = PaymentFragment

fun PaymentFragment.Companion.getPaymentViewModel(fragment: PaymentFragment) = fragment.paymentViewModel

fun PaymentFragment.Companion.bindError(fragment: PaymentFragment, error: NetworkError) = fragment.showNetworkError(error)

fun paymentViewModel(fragment: PaymentFragment) = fragment.paymentViewModel

fun handleNetworkError(fragment: PaymentFragment, error: NetworkError) = fragment.showNetworkError(error)

/** The backend's refusal of the payment: its description, else its message, in the error dialog. */
object ErrorBinder {
    fun showError(fragment: PaymentFragment, error: ErrorInfo, extras: Any?) = DialogHelper.show(fragment.activity,
        ErrorDialogConfig(fragment.getString(it.albelor.base.R.string.generic_error),
            error.description?.ifEmpty { null } ?: error.message ?: "", IconType.NONE))
}

/** The backend's refusal of a payment to [partner], in the error dialog. */
fun PaymentFragment.showPartnerError(error: ErrorInfo, partner: core.Partner?) = ErrorBinder.showError(this, error, partner)

fun handleError(fragment: PaymentFragment, error: ErrorInfo, partner: core.Partner?) = fragment.showPartnerError(error, partner)

/** The partner card's values: id, payment type, logo, name, summary, description. */
typealias PartnerDetails = PartnerCard

fun FragmentActivity.paymentViewModel(): PaymentViewModel = PaymentViewModelProvider.get(this)

/** The partner chosen for the payment. */
val PaymentViewModel.partner: MutableLiveData<core.Partner?> get() = subtitle
val PaymentViewModel.partnerInfo: MutableLiveData<core.Partner?> get() = subtitle


fun Navigator.show(screen: Screen) = navigate(screen)

/** Opens [screen] with its route's [parameters] (a partner's details by its name). */
fun ScreenNavigator.showsDialog(screen: Screen, listener: NavigationListener?, parameters: Array<String?>?) =
    Navigator.getInstance(null).navigate(screen, listener, parameters)

/** The Braintree client token that PayPal's billing agreement starts with ([TokenNonceAction]), or its error. */
class ClientTokenResponse(val token: String?, val error: ErrorResponse?)

/** PayPal's billing agreement, which hands its nonce, its cancel or its error to the listeners. */
typealias PaymentLauncher = app.PayPalBillingAgreement

fun app.PayPalBillingAgreement.Companion.launch(
    activity: androidx.appcompat.app.AppCompatActivity, token: String,
    nonceCreated: com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener,
    canceled: com.braintreepayments.api.interfaces.BraintreeCancelListener, error: com.braintreepayments.api.interfaces.BraintreeErrorListener
) = PaymentFlow.determinePaymentFlow(activity, token, nonceCreated, canceled, error)

fun paymentRequest(fragment: PaymentFragment) = fragment.paymentRequest

/** Has the backend verify the bill's payment in [chargeMode] (the screen it started from). */
fun PaymentFlowHandler.show(isCreator: Boolean, chargeMode: ChargeMode) = processPayment(isCreator, chargeMode)
