package o

import it.albelor.base.controllers.LoaderController
import it.albelor.profile.R

/**
 * The strong authentication of a PSD2 authorization: the SMS code that the backend sends for it
 * authorizes the third party's request, and the backend records the decision; a refused code
 * leaves the screen open with the backend's reason.
 */
class Psd2ScaAuthorizationFragment : SessionFragmentBase() {
    private val tppName get() = arguments?.getString("tppName").orEmpty()

    override fun getTitle(): String = arguments?.getString("toolbarTitle").orEmpty()

    override fun disclaimer(): String = getString(R.string.psd2_sca_disclaimer, tppName)

    /** The SMS code is sent to the user that the request is for, on the PSD2 application token. */
    override fun scheme() = ApiConstants.BEARER_PSD2_APPLICATION_TOKEN

    override fun saveState() = android.os.Bundle().apply {
        putString("psd2TxId", ViewModelLookup.lookup(requireActivity()).authorizationFlow.value.value?.psd2TxId)
    }

    override fun onSubmit(encryptedData: List<String>) {
        val operationType = Psd2OperationType.valueOf(arguments?.getString("psd2OperationType") ?: return)
        val refused = { error: ErrorResponse ->
            LoaderController.hideLoader()
            showError(getString(R.string.generic_error), error.errorDescription ?: getString(R.string.error_retry_generic))
        }
        if (operationType == Psd2OperationType.PISP) {
            Psd2TransactionRequest().decide(requireActivity(), operationType, tppName, true, encryptedData, refused)
            return
        }
        val psd2TxId = ViewModelLookup.lookup(requireActivity()).authorizationFlow.value.value?.psd2TxId ?: return
        LoaderController.showLoader()
        Psd2TransactionRequest().execute(psd2TxId, AuthorizationCompletionHandler(tppName, AispOperationType.valueOf(operationType.name), this), refused,
            encryptedData = encryptedData)
    }
}
