package o

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import it.albelor.base.controllers.LoaderController
import it.albelor.profile.R

// The PSD2 authorization of a third party's request under the names that its files use.
typealias AispAuthorizationProxy = PaymentViewModel
typealias Sd2ViewModel = PaymentViewModel
typealias AuthorizeType = Psd2OperationType
typealias PisNotAuthorizeBackHandler = DismissDialogAction
typealias PisErrorResponse = ErrorResponse
typealias Psd2Codes = ErrorCode
typealias Psd2ErrorCode = ErrorCode
/** The AISP twins of the PISP handlers (o/AuthorizationErrorListener.kt, o/AuthorizationResultListener.kt) name them so. */
typealias ImageReaderErrorEvent = ErrorResponse
typealias Psd2NotifyCodes = ErrorCode

/** The listener of the PSD2 push's token call (BaseActivity.updateIntent), made of the request's two callbacks. */
fun ResultListener(success: (String?) -> Unit, failure: (ErrorResponse, JsonObject?) -> Unit): LoginListener = object : LoginListener {
    override fun onSuccess(token: String?) = success(token)
    override fun onError(error: ErrorResponse, result: JsonObject?) = failure(error, result)
}

/** Where that token call goes: the identity service's token path. */
class ServiceConfig {
    fun endpoint() = AuthRequest.url()

    companion object {
        @JvmField
        val instance = ServiceConfig()
    }
}

/** The type of that call's answer. */
class ResponseTypeToken : TypeToken<JsonElement>()

/** The third party that the AISP handlers hand on with the operation, as the PISP ones hand view.tppName. */
val AispAuthorizationLauncher.operationType: String get() = tppName

/** The strong authentication screen of a third party's request, as its error callback (o/Psd2ErrorHandler.kt) names it. */
typealias Psd2AuthFragment = Psd2ScaAuthorizationFragment

/** The request's notification timed out before the decision was sent. */
fun Navigator.showNotifyTimeout(operation: OperationType, tppName: String) =
    goToDynamicModule(Screen.PSD2_AUTHORIZATION_TIMEOUT, null, operation.value, tppName)

/** The screen of an error of [type], with its route [parameters]. */
fun Navigator.showError(type: ErrorType, listener: NavigationListener?, vararg parameters: String?) =
    showError(Screen.valueOf(type.name), listener, arrayOf(*parameters))

/** The AISP operation keys of the authorization screen's argument. */
enum class OperationTypeKey(val value: String) {
    CARD(AispOperationType.AISP_CARD.value),
    LIST_AND_BALANCE(AispOperationType.AISP_LIST_BALANCE.value),
}

/** The outcome of a decision, and the screen that shows it. */
enum class AuthorizationStatus(val screen: Screen) {
    PSD2_AUTHORIZED(Screen.PSD2_AUTHORIZED),
    PSD2_NOT_AUTHORIZED(Screen.PSD2_NOT_AUTHORIZED),
}

/** The PSD2 screens, opened over the host's [Navigator]. */
class Psd2Navigator(private val navigator: Navigator, private val activity: Activity? = null) {
    /** Authorize: the strong authentication screen of the operation. */
    fun showAuthorizationScreen(operationType: AispOperationType, tppName: String, subHeader: String) =
        confirm(Psd2OperationType.valueOf(operationType.name), tppName, subHeader)

    fun confirm(operationType: Psd2OperationType, tppName: String, subHeader: String) =
        navigator.navigateToPsd2ScaAuthorization(operationType, tppName, subHeader)

    /** The operation's strong authentication, under its own title (o/PisAuthorizeResultHandler.kt). */
    fun start(operationType: Psd2OperationType, tppName: String) = confirm(
        operationType, tppName, activity?.getString(
            if (operationType == Psd2OperationType.PISP) R.string.psd2_sca_authorization_pisp_title else R.string.psd2_sca_authorization_title
        ).orEmpty()
    )

    /** The request's notification timed out before the decision was sent. */
    fun showDialog(operationType: Psd2OperationType, tppName: String) =
        navigator.navigateToPsd2AuthorizationTimeout(operationType, tppName)

    /** The AISP handlers' timeout: as [showDialog]. */
    fun cancel(operationType: Psd2OperationType, tppName: String) = showDialog(operationType, tppName)

    /** The AISP handlers' way on: the operation's strong authentication, as [start]. */
    fun authorize(operationType: Psd2OperationType, tppName: String) = start(operationType, tppName)

    fun sendAuthorizationResult(status: AuthorizationStatus, message: String?, operationType: String, tppName: String) =
        navigator.goToDynamicModule(status.screen, null, operationType, tppName, message)

    fun sendAuthorizationFailure(operationType: AispOperationType, tppName: String) =
        sendAuthorizationFailure(Psd2OperationType.valueOf(operationType.name), tppName)

    fun sendAuthorizationFailure(operationType: Psd2OperationType, tppName: String) =
        navigator.goToDynamicModule(Screen.PSD2_AUTHORIZATION_FAILED, null, operationType.value, tppName)

    /** The outcome screens' close: the PSD2 flow ends, back to home. */
    fun show() = navigator.navigateHome()

    companion object {
        @JvmStatic
        fun getInstance(activity: Activity?) = Psd2Navigator(Navigator.getInstance(activity), activity)

        @JvmStatic
        fun getHelper(activity: Activity?) = getInstance(activity)
    }
}

/** The PISP screen's next screens: [create] gives the host's [Psd2Navigator]. */
class PresenterFactory {
    fun create(activity: Activity) = Psd2Navigator.getInstance(activity)

    companion object {
        @JvmField
        val DEFAULT = PresenterFactory()
    }
}

/** The payment's refusal, confirmed in the sheet: the backend records it. */
class PisNotAuthorizeCancelHandler(private val view: PisAuthorizeView) : (BottomSheetDialog) -> Unit {
    override fun invoke(dialog: BottomSheetDialog) {
        dialog.dismiss()
        Psd2TransactionRequest().decide(view.activity as FragmentActivity, Psd2OperationType.PISP, view.tppName, false)
    }
}

/** Two buttons whose actions get the sheet: [dark] for [buttonRight], [handler] for [buttonLeft]. */
fun DialogHelper.showPopup(
    context: Activity, title: String, message: String, buttonRight: String, buttonLeft: String,
    dark: (BottomSheetDialog) -> Unit, handler: (BottomSheetDialog) -> Unit,
) = showExitDialog(context, title, message, buttonRight, buttonLeft, dark, handler)

/** Leaving the authorization from its close icon: the request stays undecided. */
class ExitConfirmHandler(private val launcher: AispAuthorizationLauncher) : (BottomSheetDialog) -> Unit {
    override fun invoke(dialog: BottomSheetDialog) {
        dialog.dismiss()
        Psd2Navigator.getInstance(launcher.activity).show()
    }
}

/** The launcher's own confirmation (without a strong authentication screen): its outcome screens. */
class Psd2TransactionSuccessHandler(private val launcher: AispAuthorizationLauncher, private val operationType: AispOperationType) : (Boolean?) -> Unit {
    override fun invoke(result: Boolean?) {
        val navigator = Psd2Navigator.getHelper(launcher.activity)
        if (result == true) navigator.sendAuthorizationResult(AuthorizationStatus.PSD2_AUTHORIZED, null, operationType.value, launcher.tppName)
        else navigator.sendAuthorizationFailure(operationType, launcher.tppName)
    }
}

class Psd2TransactionErrorHandler(private val launcher: AispAuthorizationLauncher, private val operationType: AispOperationType) : (ErrorResponse) -> Unit {
    override fun invoke(error: ErrorResponse) =
        Psd2Navigator.getHelper(launcher.activity).sendAuthorizationFailure(operationType, launcher.tppName)
}

/** The request that a push names ([RetrievePsd2TransactionData]), and the user's decision on it. */
class Psd2TransactionRequest : RequestSender() {
    fun retrieve(psd2TxId: String, onResult: (RetrievePsd2TransactionData) -> Unit, onError: (ErrorResponse) -> Unit) =
        request(ApiConstants.BEARER_PSD2_APPLICATION_TOKEN, "$PATH/$psd2TxId", ResponseParser(RetrievePsd2TransactionData::class.java, onResult, onError))

    /** [encryptedData]: the strong authentication's code and session, that an authorization needs. */
    fun execute(
        psd2TxId: String, onResult: (Boolean?) -> Unit, onError: (ErrorResponse) -> Unit,
        authorized: Boolean = true, encryptedData: List<String> = emptyList(),
    ) {
        val body = Psd2TransactionStatusNotifyRequest(psd2TxId, encryptedData.getOrNull(0), encryptedData.getOrNull(1), authorized)
        request(ApiConstants.BEARER_PSD2_APPLICATION_TOKEN, "$PATH/notify", com.google.gson.Gson().toJsonTree(body).asJsonObject,
            ResponseParser(Boolean::class.javaObjectType, onResult, onError))
    }

    /**
     * The user's decision on the request kept for [activity]: a refusal, or (with the SCA code and session in
     * [encryptedData]) an authorization; then its outcome screen. [onError]: the backend refused the call.
     */
    fun decide(
        activity: FragmentActivity, operationType: Psd2OperationType, tppName: String, authorized: Boolean,
        encryptedData: List<String> = emptyList(),
        onError: (ErrorResponse) -> Unit = { Psd2Navigator.getHelper(activity).sendAuthorizationFailure(operationType, tppName) },
    ) {
        val psd2TxId = ViewModelLookup.lookup(activity).authorizationFlow.value.value?.psd2TxId ?: return
        val navigator = Psd2Navigator.getHelper(activity)
        LoaderController.showLoader()
        execute(psd2TxId, { result ->
            LoaderController.hideLoader()
            if (result != true) navigator.sendAuthorizationFailure(operationType, tppName)
            else navigator.sendAuthorizationResult(
                if (authorized) AuthorizationStatus.PSD2_AUTHORIZED else AuthorizationStatus.PSD2_NOT_AUTHORIZED, null, operationType.value, tppName
            )
        }, { error ->
            LoaderController.hideLoader()
            onError(error)
        }, authorized, encryptedData)
    }

    companion object {
        const val PATH = "/vertical/acme/sm/psd2/transaction/1.0.0"
    }
}

/** Empty in the code: no file reads their fields. */
class ConsentAccess
class RemittanceInformation

/** The payment that a third party asks to make (PISP): to whom, and how much. */
class PaymentTransactionData(val creditorName: String? = null, val instructedAmount: Amount? = null)
