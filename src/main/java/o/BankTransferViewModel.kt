package o

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The bank transfer in progress, shared by its screens (form, summary, authorization, receipt):
 * the prepared transfer, the antifraud answer and the receipt. One value stands under the names
 * that each screen reads it by.
 */
class BankTransferViewModel : ViewModel() {
    /** The transfer shown by the form, the summary and the receipt; set, it opens the summary. */
    val transferData = MutableLiveData<TransferDetails?>()
    val pendingAction = MutableLiveData<Any?>()

    /** The antifraud evaluation of the prepared transfer. */
    val checkResponse = MutableLiveData<AFTXEvaluateResponse?>()
    val paymentResultLiveData: MutableLiveData<AFTXEvaluateResponse?> get() = checkResponse

    val transferResult = lazy { MutableLiveData<TransferResult?>() }

    /** The transfer as the backend prepared it (ctPrepare): amounts with fees, creditor, dates. */
    val ctBankTransferTransaction = MutableLiveData<CtBankTransferTransaction?>()
    val transferInfoLiveData: MutableLiveData<CtBankTransferTransaction?> get() = ctBankTransferTransaction
    val transferDetails: Lazy<MutableLiveData<CtBankTransferTransaction?>> = lazyOf(ctBankTransferTransaction)

    /** The executed transfer's receipt. */
    val ctReceiptSuccessful = MutableLiveData<CtBankTransferTransaction?>()
    val receiptLiveData: MutableLiveData<CtBankTransferTransaction?> get() = ctReceiptSuccessful
    /** A past transfer's receipt, opened from the list, and whether it has been read. */
    val transaction: MutableLiveData<CtBankTransferTransaction?> get() = ctReceiptSuccessful
    val completed = MutableLiveData<Boolean?>()
    val errorLiveData = MutableLiveData<Any?>()

    /** Back leaves the receipt only while this is true. */
    val enabledLiveData = MutableLiveData<Boolean?>(true)
}
