/*
 * Executes a credit transfer built from the transaction stored in the view model, then fetches its
 * receipt. executeBankTransfer runs a stack check, shows the loader and posts the request to a
 * path ending in the antifraud id. The parsed response goes to onExecuteBankTransferSuccess or
 * onExecuteBankTransferError. A response carrying a txId starts a receipt request whose result is
 * written to ctReceiptSuccessful. The error and receipt callbacks hide the loader that
 * executeBankTransfer showed.
 */
package o

import android.app.Activity
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import it.albelor.base.controllers.LoaderController
import it.albelor.pci.R

class ImageInfo(
    private val activity: Activity,
    private val bankTransferViewModel: BankTransferViewModel,
) {
    /**
     * Expects encryptedData to hold at least two entries: index 0 goes both into the request body
     * and into the TokenConfig token, index 1 only into the body.
     */
    fun executeBankTransfer(encryptedData: List<String>, antiFraudTransactionId: String) {

        // The check only reports a mismatch and never returns early, so the transfer goes ahead
        // either way.
        runIntegrityCheck(antiFraudTransactionId.length)

        LoaderController.showLoader()

        // If no transaction is stored, every field below is null, and both dates format to null.
        val bankTransferTransactionSuccessful = bankTransferViewModel.ctBankTransferTransaction.value

            val ctExecuteRequest = CtExecuteRequest(
            CtExecuteRequest.Amount(
                bankTransferTransactionSuccessful?.amount?.value,
                bankTransferTransactionSuccessful?.amount?.currency,
                bankTransferTransactionSuccessful?.amount?.feesValue,
                bankTransferTransactionSuccessful?.amount?.penaltyValue,
                bankTransferTransactionSuccessful?.amount?.totalValue
            ),
            bankTransferTransactionSuccessful?.creditor,
            formatDate(bankTransferTransactionSuccessful?.requestedDate),
            bankTransferTransactionSuccessful?.description,
            bankTransferTransactionSuccessful?.sctInst,
            bankTransferTransactionSuccessful?.cro,
            formatDate(bankTransferTransactionSuccessful?.valueDate),
            encryptedData[0],
            encryptedData[1])

        val body = Gson().toJson(ctExecuteRequest)
        // The antifraud id is appended as is, so an id X gives a path ending in 1.0.0/X.
        val queryPath = "/vertical/vendor/wrapper/ncp/ctExecuteAF/1.0.0/".plus(antiFraudTransactionId)
        // The Gson string is parsed back into a JsonObject so it can be passed as makeRequest's
        // body argument.
        val jsonObject: JsonObject = JsonParser.parseString(body) as JsonObject

        TransactionService().makeRequest(
            ApiConstants.BEARER_USER_TOKEN,
            queryPath,
            jsonObject,
            ResponseParser(
                CtBankTransferTransaction::class.java,
                null,
                { bankTransferTransaction -> onExecuteBankTransferSuccess(bankTransferTransaction) },
                { networkError -> onExecuteBankTransferError(networkError, null) }
            ),
            jsonObjectRequester = AndroidImageReaderProxy(
                true,
                TokenConfig(
                    payloadIntegrityCheckCriteriaSet = true,
                    token = encryptedData[0]
                ),
                0
            )
        )
    }

    /** The authorized transfer (the SCA step's codes) is executed with its antifraud transaction. */
    fun submit(encryptedData: List<String?>, antiFraudTransactionId: String) =
        executeBankTransfer(encryptedData.map { it.orEmpty() }, antiFraudTransactionId)

    // Reports the check details when the two check values differ
    private fun runIntegrityCheck(antiFraudTransactionIdLength: Int) {

        // The check receives the antifraud id's length and 0, and returns the expected and actual
        // values compared below.
        val checkResult = RuntimeChecks.checkStack(antiFraudTransactionIdLength, 0)
        val referenceValue = checkResult.expected()
        val currentValue = checkResult.actual()

        if (currentValue != referenceValue) {
            val details = ArrayList<String>()
            details.add(checkResult.source())
            details.add(checkResult.caller())
            details.add(checkResult.callee())
            details.add(checkResult.signature())
            details.add(checkResult.location())
            details.add(checkResult.trace())
            val report = CheckReport(currentValue, referenceValue, 1, details)
            val flags = (report.code shr 32).toLong() or 0x100000000L
            ThreatReporter.getInstance().report(-1339517372, flags, report.payload, null)
        }
    }

    private fun onExecuteBankTransferSuccess(bankTransferTransaction: CtBankTransferTransaction) {
        // An error inside a successful response becomes an ApiError and takes the failure path.
        // Otherwise a txId starts the receipt request, and the two receipt callbacks handle its
        // outcome.
        bankTransferTransaction.error?.let { onExecuteBankTransferError(null, ApiError(errorCode = it.code, errorDescription = it.description, message = it.message)) }
            ?: bankTransferTransaction.txId?.let {
                BankTransferReceiptClient().requestReceipt(
                    it, ::onBankTransferReceiptSuccess, ::onBankTransferReceiptError)
            }
    }

    /**
     * The loader is hidden inside showGenericError before the dialog appears.
     */
    private fun onBankTransferReceiptError(error: NetworkError) {
        showGenericError()
    }

    /**
     * Splits on slashes and passes the parts to the string format in reverse order, so "a/b/c"
     * supplies c, b, a. A null input, or any other number of parts, gives null.
     */
    private fun formatDate(date: String?): String? {
        return date?.split("/")?.let {
            if (it.size == 3)
                activity.getString(R.string.bt_date_format, it[2], it[1], it[0])
            else
                null
        }
    }

    private fun onExecuteBankTransferError(networkError: NetworkError?, apiError: ApiError?) {
        // The error parameter is an empty string when apiError is null, as on every network
        // failure.
        TrackingManager.instance.behaviorRouter.buildQueue(
            TrackingSection.CREDIT_TRANSFER,
            hashMapOf(TrackingParam.ERROR.toString() to (apiError?.description ?: ""))
        )
        LoaderController.hideLoader()

        if (networkError != null) {
            // Only the blocked-account code gets the warning whose button calls goToAssistance.
            // Other network codes and all API errors get the retry dialog.
            if (networkError.code == ErrorServiceStatus.ERR_ACCOUNT_BLOCKED.value) {
                val errorMessage = activity.getString(R.string.card_blocked_disclaimer)
                val textButton = activity.getString(R.string.contact_us_from_assistance)
                val title = activity.getString(R.string.assistance_title_go_to)
                StillCaptureFlow.manageWarningError(
                    activity,
                    errorMessage,
                    textButton,
                    title,
                    ::goToAssistance
                )
            } else
                showErrorDialog()
        } else
            showErrorDialog()
    }

    /**
     * Unlike showGenericError, this does not hide the loader, so the caller must have hidden it
     * already.
     */
    private fun showErrorDialog() {
        val errorTitle = activity.getString(R.string.generic_error_title)
        val errorMessage = activity.getString(R.string.error_retry_generic)

        StillCaptureFlow.stateOf(activity, AlertDialogConfig(
            errorTitle,
            errorMessage,
            DialogStyle.NONE,
            0,
            5
        ))
    }

    private fun showGenericError() {
        LoaderController.hideLoader()
        val errorTitle = activity.getString(R.string.generic_error_title)
        val errorMessage = activity.getString(R.string.error_retry_generic)

       StillCaptureFlow.stateOf(activity, AlertDialogConfig(
            errorTitle,
            errorMessage,
            DialogStyle.NONE,
            0,
            5
        ))
    }

    private fun goToAssistance() {
        AspectRatioLegacyApi21Quirk.getInstance(activity).navigateTo(
            NavigationDestination.ASSISTANCE,
        )
    }

    private fun onBankTransferReceiptSuccess(bankTransferTransaction: CtBankTransferTransaction) {
        // The loader is hidden before the error test, so both outcomes leave it hidden. A receipt
        // that carries an error shows the generic dialog and is not stored in the view model.
        LoaderController.hideLoader()
        if (bankTransferTransaction.error != null) {
            showGenericError()
            return
        }
        bankTransferViewModel.ctReceiptSuccessful.value =
            bankTransferTransaction
    }
}
