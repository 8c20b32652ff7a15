package o

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import it.albelor.base.controllers.LoaderController

/**
 * A PSD2 request of a third party (TPP) that a push brought: the backend's request of that id is
 * kept for the authorization, whose screen of its kind (PISP payment or AISP account access) opens;
 * a request the backend doesn't hold for the user, or one that asks for no next action (already
 * decided), opens the authorization's failure screen.
 */
class Psd2Request(
    val owner: Activity,
    val transactionId: String,
    val tppName: String,
    val type: String
) {
    fun send() {
        val operationType = Psd2OperationType.values().firstOrNull { it.value.equals(type, ignoreCase = true) } ?: Psd2OperationType.AISP_LIST_BALANCE
        LoaderController.showLoader()
        Psd2TransactionRequest().retrieve(transactionId, { data ->
            LoaderController.hideLoader()
            if (data.nextAction == null) {
                Psd2Navigator.getHelper(owner).sendAuthorizationFailure(operationType, tppName)
                return@retrieve
            }
            ViewModelLookup.lookup(owner as FragmentActivity).authorizationFlow.value.postValue(data)
            val navigator = Navigator.getInstance(owner)
            if (operationType == Psd2OperationType.PISP) navigator.navigate(Screen.PSD2_PISP_AUTHORIZATION, null, arrayOf(transactionId, tppName))
            else navigator.navigateToPsd2AispAuthorization(AispOperationType.valueOf(operationType.name), tppName)
        }, {
            LoaderController.hideLoader()
            Psd2Navigator.getHelper(owner).sendAuthorizationFailure(operationType, tppName)
        })
    }
}
