package o

import android.app.Activity
import com.google.gson.JsonObject
import it.albelor.base.controllers.LoaderController

/**
 * A PSD2 request of a third party (TPP) that a push brought. Its lines (BaseActivity.updateIntent)
 * ask for the PSD2 application token with its two callbacks: with the token, the backend's request
 * of that id is kept for the authorization, whose screen of its kind (PISP payment or AISP account
 * access) opens; no token, a request the backend doesn't hold, or one that asks for no next action
 * (already decided), opens the authorization's failure screen.
 */
class Psd2Request(
    val owner: Activity,
    val transactionId: String,
    val tppName: String,
    val type: String
) {
    val operationType get() = Psd2OperationType.values().firstOrNull { it.value.equals(type, ignoreCase = true) } ?: Psd2OperationType.AISP_LIST_BALANCE

    class SuccessCallback(private val request: Psd2Request, private val viewModel: Sd2ViewModel) : (String?) -> Unit {
        override fun invoke(token: String?) {
            val operationType = request.operationType
            Psd2TransactionRequest().retrieve(request.transactionId, { data ->
                LoaderController.hideLoader()
                if (data.nextAction == null) {
                    Psd2Navigator.getHelper(request.owner).sendAuthorizationFailure(operationType, request.tppName)
                    return@retrieve
                }
                viewModel.authorizationFlow.value.postValue(data)
                val navigator = Navigator.getInstance(request.owner)
                if (operationType == Psd2OperationType.PISP) navigator.navigate(Screen.PSD2_PISP_AUTHORIZATION, null, arrayOf(request.transactionId, request.tppName))
                else navigator.navigateToPsd2AispAuthorization(AispOperationType.valueOf(operationType.name), request.tppName)
            }, { ErrorCallback(request)(it, null) })
        }
    }

    class ErrorCallback(private val request: Psd2Request) : (ErrorResponse, JsonObject?) -> Unit {
        override fun invoke(error: ErrorResponse, result: JsonObject?) {
            LoaderController.hideLoader()
            Psd2Navigator.getHelper(request.owner).sendAuthorizationFailure(request.operationType, request.tppName)
        }
    }
}
